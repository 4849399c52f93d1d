/*
 * Immutable, serializable wrapper around one photo path, so it can travel inside an Intent or
 * Bundle.
 */
package com.drarario.daily.logic.camera.model;

/**
 * 相册里选中的一张照片：文件路径或 file:/content: 地址。
 */
public class PhotoItem implements java.io.Serializable {

	private final String path;

	public PhotoItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}

/*
 * Plain holder whose only field is the cover reference shown in the toolbar.
 */
package com.drarario.daily.logic.camera.model;

/**
 * 编辑页工具栏里的一个离线素材：封面为图片地址或本地文件路径。
 */
public class OfflineMaterialItem {
	public String cover;
}

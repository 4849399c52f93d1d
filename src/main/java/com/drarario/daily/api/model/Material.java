/*
 * Serializable material record. isFrame and isPaster compare type exactly against "frame" and
 * "paster", so a null type or one in different case makes both return false.
 */
package com.drarario.daily.api.model;

import java.io.Serializable;

/**
 * 素材：相框（frame）或贴纸（paster）。
 */
public class Material implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public String type;
	public String title;
	public String desc;
	public String url;
	public String urlOrgin;
	public String date;
	public int del;
	public long frameSetId;
	public int frameType;
	public boolean isOffline;
	public String offlineUri;

	public boolean isFrame() {
		return "frame".equals(type);
	}

	public boolean isPaster() {
		return "paster".equals(type);
	}
}

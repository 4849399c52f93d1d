/*
 * Plain fields that Gson fills from the update response's app object.
 */
package com.drarario.daily.api.model;

/**
 * 新版本信息：版本名、更新说明和安装包地址。
 */
public class AppInfo {

	public String versionName;
	public String updateInfo;
	public String url;
}

/*
 * data holds two MaterialPackage fields, materialPackage and material, plus content with lists of
 * Frame and Paster items; Gson fills whichever keys the response contains.
 */
package com.drarario.daily.api.model;

import java.util.List;

/**
 * 素材包详情：包信息和其中的相框、贴纸。
 */
public class MaterialPackageDetailResult {

	public Data data;

	public static class Data {
		public MaterialPackage materialPackage;
		public MaterialPackage material;
		public Content content;
	}

	public static class Content {
		public List<Frame> frames;
		public List<Paster> pasters;
	}
}

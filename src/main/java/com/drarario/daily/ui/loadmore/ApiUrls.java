package com.drarario.daily.ui.loadmore;

import com.drarario.daily.AppConfig;

/**
 * Endpoint constants under the API base URL setting (read when this class is first used).
 * ImageListLoader sends every page request to IMAGE_LIST_URL.
 */
public class ApiUrls {

	public final static String SLIDER_BANNER_URL = AppConfig.API_BASE_URL + "demo/slider-banner";
	public final static String GET_IMAGE_URL = AppConfig.API_BASE_URL + "demo/get-image";
	public final static String IMAGE_LIST_URL = AppConfig.API_BASE_URL + "demo/image-list";

	public final static String REVERSE_URL = AppConfig.API_BASE_URL + "demo/reverse";
}

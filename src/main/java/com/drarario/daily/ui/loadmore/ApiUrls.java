package com.drarario.daily.ui.loadmore;

/**
 * Endpoint constants. ImageListLoader sends every page request to IMAGE_LIST_URL.
 */
public class ApiUrls {

	public final static String SLIDER_BANNER_URL = "http://www.image-demo-server.example/api/slider-banner.php";
	public final static String GET_IMAGE_URL = "http://www.image-demo-server.example/api/get-image.php";
	public final static String IMAGE_LIST_URL = "http://www.image-demo-server.example/api/image-list.php";

	public final static String REVERSE_URL = "http://reverse-demo-server.example/api_demo/reverse.php";
}

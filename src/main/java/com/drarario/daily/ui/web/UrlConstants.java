/*
 * String constants for recognizing and composing links. They cover web and browser prefixes,
 * phone, SMS, mail and map schemes, mail query parameters, image file extensions and lookup keys.
 */
package com.drarario.daily.ui.web;

public class UrlConstants {
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String BROWSER_PREFIX = "browser://";

    public static final String SCHEME_TEL = "tel";
    public static final String SCHEME_SMS = "sms";
    public static final String SCHEME_MAILTO = "mailto";
    public static final String SCHEME_GEO = "geo";
    public static final String COLON = ":";
    public static final String AMPERSAND = "&";
    /**
     * Each one already includes its '=', so joining them with AMPERSAND gives, for example,
     * 'subject=Hi&body=Text'.
     */
    public static final String PARAM_SUBJECT = "subject=";
    public static final String PARAM_BODY = "body=";
    public static final String PARAM_TO = "to=";

    public static final String EXT_JPG = ".jpg";
    public static final String EXT_BMP = ".bmp";
    public static final String EXT_PNG = ".png";

    public static final String KEY_IMAGE = "image";
    public static final String KEY_URI = "uri";
    public static final String KEY_ACTION = "action";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ARGS = "args";
    public static final String KEY_URL = "url";

    /**
     * Unlike the constants above, this is a mutable static that any code may reassign.
     */
    public static String defaultPrefix = "";

}

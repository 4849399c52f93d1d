// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.entity.UMessage): the 2.x API is not served on Maven Central.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message, read from its JSON: "display_type" (notification or custom), the display fields
 * and "after_open" under "body", the key/value "extra".
 */
public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    private final JSONObject raw;

    public String display_type;
    public String after_open;

    public String ticker;
    public String title;
    public String text;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id", 0);
        after_open = body.optString("after_open", NOTIFICATION_GO_APP);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }

    /** The message's JSON as it came. */
    public JSONObject getRaw() {
        return raw;
    }
}

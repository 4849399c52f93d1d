// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.entity.UMessage): the 2.x API is not served on Maven Central.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message, read from its JSON: the display fields under "body", the key/value "extra".
 */
public class UMessage {

    public String ticker;
    public String title;
    public String text;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        ticker = body.optString("ticker");
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id", 0);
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
}

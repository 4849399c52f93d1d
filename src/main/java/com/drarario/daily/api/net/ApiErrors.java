package com.drarario.daily.api.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.drarario.daily.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * 把请求错误转成给用户看的提示：服务端返回的 {"error": "..."}，否则是网络错误的提示。
 */
public class ApiErrors {

	public static String getMessage(VolleyError error, Context context) {
		// A null error, or one without a response body, gets the generic message; context must not
		// be null.
		NetworkResponse response = error == null ? null : error.networkResponse;
		if (response != null && response.data != null) {
			try {
				// The body is decoded as UTF-8. Parse failures on non-JSON bodies land in the
				// catch below.
				JsonElement json = new JsonParser().parse(new String(response.data, StandardCharsets.UTF_8));
				if (json.isJsonObject()) {
					JsonObject object = json.getAsJsonObject();
					// Only a primitive error value is used; an object or array falls back to the
					// generic message.
					if (object.has("error") && object.get("error").isJsonPrimitive()) {
						return object.get("error").getAsString();
					}
				}
			} catch (RuntimeException e) {
				// not JSON: fall through to the generic message
			}
		}
		return context.getString(R.string.network_error);
	}
}

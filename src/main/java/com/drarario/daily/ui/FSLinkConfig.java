/*
 * Maps a small JSON config in which the key "paster" fills ids and "bg" fills content. It is built
 * either by parsing JSON with Gson or by wrapping an ids string directly. hasIds and hasContent
 * treat both null and empty strings as absent.
 */
package com.drarario.daily.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FSLinkConfig implements Serializable {

    private static final long serialVersionUID = -6483294067755499375L;

    /**
     * Only the annotation values tie the fields to JSON: renaming the fields is fine, but changing
     * "paster" or "bg" stops parsing of existing data.
     */
    @SerializedName("paster")
    public String ids;

    @SerializedName("bg")
    public String content;

    public boolean hasContent() {
        return !TextUtils.isEmpty(content);
    }

    public boolean hasIds() {
        return !TextUtils.isEmpty(ids);
    }

    public static FSLinkConfig fromJson(String content) {
        FSLinkConfig linkConfig = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON is caught below and yields null. Gson also returns null for null or
            // empty input, so callers must check for null.
            linkConfig = gson.fromJson(content, FSLinkConfig.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return linkConfig;
    }

    public static FSLinkConfig fromIds(String ids) {
        FSLinkConfig linkConfig = null;
        // Null or empty ids yield null; otherwise content stays null, so hasContent is false.
        if (!TextUtils.isEmpty(ids)) {
            try {
                linkConfig = new FSLinkConfig();
                linkConfig.ids = ids;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return linkConfig;
    }

}

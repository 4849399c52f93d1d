package com.drarario.daily.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.api.model.ExtraOption;
import com.drarario.daily.api.model.Posts;
import com.drarario.daily.api.model.Tags;
import com.drarario.daily.api.model.User;
import com.drarario.daily.logic.setting.Setting;
import com.drarario.daily.receiver.settings.ExtraSetting;
import com.google.gson.Gson;

/**
 * 应用的本地存储（SharedPreferences），对象以JSON保存。
 */
public class AppPreferences {

    private static final String NAME = "app_preferences";
    private static final String KEY_POSTS = "posts_";
    /**
     * Created lazily under the class lock. Every call to init replaces it with a fresh instance.
     */
    private static AppPreferences instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init() {
        instance = new AppPreferences(AppContextHolder.getAppContext());
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        try {
            // Corrupt or incompatible JSON reads as null instead of throwing, the same as a
            // missing key.
            return json == null ? null : gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void write(String key, Object value) {
        // Writing null stores null, which SharedPreferences treats as removing the key, so a later
        // read returns null. apply writes to disk asynchronously.
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public long getLastUpdatePromptTime() {
        return prefs.getLong("last_update_prompt_time", 0);
    }

    public void setLastUpdatePromptTime(long time) {
        prefs.edit().putLong("last_update_prompt_time", time).apply();
    }

    public long getToolTipTime() {
        return prefs.getLong("tool_tip_time", 0);
    }

    public void setToolTipTime(long time) {
        prefs.edit().putLong("tool_tip_time", time).apply();
    }

    /**
     * The option of the debug configuration screen.
     */
    public void saveOption(boolean option) {
        // commit is synchronous, unlike the apply used elsewhere, so the flag is on disk when this
        // returns.
        prefs.edit().putBoolean("option", option).commit();
    }

    public boolean isDebug() {
        // False until saveOption stores true.
        return prefs.getBoolean("option", false);
    }

    public Setting getSetting() {
        return read("setting", Setting.class);
    }

    public void saveSetting(Setting setting) {
        write("setting", setting);
    }

    public ExtraSetting getExtraSetting() {
        return read("extra_setting", ExtraSetting.class);
    }

    public void saveExtraSetting(ExtraSetting setting) {
        write("extra_setting", setting);
    }

    public void saveSkipCheck(boolean skip) {
        prefs.edit().putBoolean("skip_check", skip).apply();
    }

    public ExtraOption getExtraOption() {
        return read("extra_option", ExtraOption.class);
    }

    public void saveExtraOption(ExtraOption option) {
        write("extra_option", option);
    }

    public Posts getPosts(int tagId) {
        // The key is "posts_" plus the tag id, e.g. tag 12 uses "posts_12".
        return read(KEY_POSTS + tagId, Posts.class);
    }

    public void savePosts(int tagId, Posts posts) {
        write(KEY_POSTS + tagId, posts);
    }

    /**
     * Removes every tag's stored posts.
     */
    public boolean clearPosts() {
        SharedPreferences.Editor editor = prefs.edit();
        // Every key starting with "posts_" is removed, whatever its tag. The result is whether
        // commit succeeded.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_POSTS)) {
                editor.remove(key);
            }
        }
        return editor.commit();
    }

    public Tags getTags() {
        return read("tags", Tags.class);
    }

    public void saveTags(Tags tags) {
        write("tags", tags);
    }

    /**
     * The signed-in user; its token field is the session token. null when signed out.
     */
    public User getUser() {
        return read("user", User.class);
    }

    public void saveUser(User user) {
        write("user", user);
    }

    public String getLoginType() {
        return prefs.getString("login_type", null);
    }

    public void saveLoginType(String loginType) {
        prefs.edit().putString("login_type", loginType).apply();
    }
}

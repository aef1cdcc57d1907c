/*
 * Stores objects as Gson JSON strings in the app's private SharedPreferences file, under the
 * caller's key, and reads them back into a given class.
 */
package com.rennovia.bianzw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennovia.bianzw.App;
import com.rennovia.bianzw.Constants;

/**
 * 对象以 JSON 保存在 Constants.CONFIG 文件中; 保存 null 即删除
 */
public class SharePreferenceUtil {

    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(Constants.CONFIG, Context.MODE_PRIVATE);
    }

    public static void setObject(String key, Object object) {
        if (object == null) {
            // apply writes to disk in the background, but the change is visible at once to
            // getObject through the same SharedPreferences instance.
            getSp().edit().remove(key).apply();
        } else {
            getSp().edit().putString(key, new Gson().toJson(object)).apply();
        }
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getSp().getString(key, null);
        // A missing key returns null, which matches the remove done when null was stored.
        return json == null ? null : new Gson().fromJson(json, clazz);
    }
}

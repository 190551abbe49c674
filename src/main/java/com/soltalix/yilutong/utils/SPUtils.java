/*
 * Stores and reads simple values in a single private SharedPreferences file. put picks the editor
 * method from the runtime type of the value, and get picks the getter from the type of the
 * default. A key must therefore be read back with a default of the same type it was written with.
 */
package com.soltalix.yilutong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltalix.yilutong.app.AppContext;

/**
 * SharedPreferences 读写,所有数据存在同一个文件里;值的类型由默认值/写入值决定
 */
public class SPUtils {

    /**
     * All keys share this one file, so key names must be unique across the app.
     */
    public static final String FILE_NAME = "yilutong_prefs";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 保存 String/Integer/Boolean/Float/Long,其它类型存 toString() */
    public static void put(String key, Object object) {
        // Always uses the application context, unlike remove, which takes the caller's context.
        SharedPreferences.Editor editor = getSp(AppContext.getInstance()).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null, is saved as the String.valueOf text, so null becomes
            // "null" and must be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /** 按默认值的类型读取 */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = getSp(AppContext.getInstance());
        if (defaultObject instanceof String) {
            // If the stored value has a different type than the default, the getter throws
            // ClassCastException.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or an unsupported type returns null without reading.
        return null;
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).commit();
    }
}

/*
 * Typed wrappers over one private SharedPreferences file, fetched by name on each call, plus a
 * reader that turns the stored ConfigData JSON back into an object. Writes use apply, which
 * updates the in-memory values at once and saves to disk in the background. A read right after a
 * put therefore sees the new value.
 */
package com.bravolin.greetingcardsmaker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravolin.greetingcardsmaker.model.ConfigData;
import com.google.gson.Gson;

/**
 * All app settings live in one SharedPreferences file.
 */
public final class PrefUtils {
    private static final String PREFS_NAME = "greeting_prefs";
    /**
     * The ConfigData, stored as Gson JSON.
     */
    public static final String CONFIG_DATA = "configData";

    private PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the platform caches the instance,
        // so the lookup on every call costs little.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * Takes a boxed Boolean, so passing null fails with NullPointerException when it is unboxed.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Never null: with nothing stored, a ConfigData with its field initialisers' defaults. Gson
     * builds it through the no-argument constructor, so a key missing from the JSON keeps its
     * default too.
     */
    public static ConfigData getConfigData(Context context) {
        String json = getString(context, CONFIG_DATA, null);
        // A stored value that is not valid JSON makes Gson throw JsonSyntaxException.
        return json == null ? new ConfigData() : new Gson().fromJson(json, ConfigData.class);
    }
}

/*
 * Reads and writes string values, keyed by tag, in the private SharedPreferences file named
 * "MyPref".
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PhoneticsUtil {
    private static SharedPreferences pref;


    public static String getStringData(Context context, String tag, String defaultValue) {
        // The static field is reassigned on every call.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return pref.getString(tag, defaultValue);
    }


    public static void insertStringData(Context context, String tag, String value) {
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(tag, value);
        // apply() updates the in-memory store at once and writes to disk asynchronously, so a
        // following getStringData call sees the new value.
        editor.apply();
    }

}

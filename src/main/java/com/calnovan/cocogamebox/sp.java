package com.calnovan.cocogamebox;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int keys kept in one SharedPreferences file, shared by every screen of the app.
 */
public class sp {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    public static void spAdd_int(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    // 0 when the key is absent.
    public static int spRead_int(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static boolean sp_exists(Context context, String key) {
        return prefs(context).contains(key);
    }
}

package com.calnovan.cocogamebox;

import android.app.Activity;

/**
 * The real size of the display in px, which Menu's layout is computed from.
 */
public class DisplayMetrics {

    private static android.util.DisplayMetrics metrics(Activity activity) {
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int get_w(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int get_h(Activity activity) {
        return metrics(activity).heightPixels;
    }
}

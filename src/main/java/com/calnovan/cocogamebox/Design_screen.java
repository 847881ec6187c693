package com.calnovan.cocogamebox;

import android.app.Activity;
import android.view.WindowManager;

public class Design_screen {

    // Full screen: the status bar is hidden while the activity shows.
    public static void Design_screen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}

package com.calnovan.cocogamebox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The game screen: the page that Menu.link_game names, full screen in the orientation of
 * Menu.ore. Back closes it and returns to Menu.
 */
public class Game extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Design_screen.Design_screen(this);
        setRequestedOrientation(Menu.ore.equals("land") ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        setContentView(web);
        web.loadUrl(Menu.link_game);
    }
}

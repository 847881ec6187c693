/*
 * Checks Menu's controls one by one: share, the settings dialog with its layout and rate button,
 * the Instagram and Play store links, double-back exit and the connecting dialog. Each test starts
 * Menu through Launch.start, clicks a view and reads what Robolectric's shadows recorded.
 * PromotedAndSponsorTest.onlyThisResolves narrows which addresses resolve, which drives each link
 * into its other branch.
 */
package com.calnovan.cocogamebox;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu's own controls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class ControlsTest {
    static final String STORE = "play.google.com/store/apps/details?id=com.lastride.sportgamecenter";

    @Test
    public void share_opens_a_chooser_with_the_store_address() throws Exception {
        Menu menu = Launch.start().get();
        menu.findViewById(R.id.click_share).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 10000, and it wraps a plain-text
        // send intent whose text holds the https store address.
        assertEquals(10000, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + STORE));
    }

    @Test
    public void settings_dialog_is_placed_from_w_and_h_in_the_gomarice_font_and_rate_opens_the_store() throws Exception {
        Menu menu = Launch.start().get();
        menu.findViewById(R.id.click_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        // On the 1080 x 1920 phone the window is 972 x 1440 px, which is 90% of w and 75% of h.
        assertEquals(972, window.width);
        assertEquals(1440, window.height);
        assertEquals(R.style.dialog_anim, window.windowAnimations);
        TextView btn_rate = dialog.findViewById(R.id.btn_rate);
        TextView btn_ads = dialog.findViewById(R.id.btn_ads);
        // The buttons are centred in the 972 px dialog: (972 - 648) / 2 = 162, which is the x
        // asserted for btn_ads.
        assertEquals(648, btn_rate.getLayoutParams().width);
        assertEquals(262, btn_ads.getLayoutParams().height);
        assertEquals(162f, btn_ads.getX(), 0);
        assertEquals(412f, btn_rate.getY(), 0);
        assertEquals(696f, btn_ads.getY(), 0);
        assertEquals(64f, btn_rate.getTextSize(), 0);
        assertEquals("fonts/gomarice.ttf", shadowOf(btn_rate.getTypeface()).getFontDescription().getFamilyName());

        // The first rate click opens the market: address and stores "rate" = 1; once only the http
        // address resolves, the second click falls back to it.
        btn_rate.performClick();
        assertEquals("market://details?id=com.lastride.sportgamecenter", PromotedAndSponsorTest.opened(menu));
        assertEquals(1, sp.spRead_int(menu, "rate"));
        PromotedAndSponsorTest.onlyThisResolves("http://" + STORE);
        btn_rate.performClick();
        assertEquals("http://" + STORE, PromotedAndSponsorTest.opened(menu));
    }

    @Test
    public void instagram_opens_the_app_or_the_web_address_and_googleplay_the_store_page() throws Exception {
        Menu menu = Launch.start().get();
        // Instagram is tried first as its app package with the _u profile address.
        menu.findViewById(R.id.click_instagram).performClick();
        Intent app = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals("http://instagram.com/_u/examplestudio", app.getDataString());
        // With no narrowing in place, the Play store control opens the https store page.
        menu.findViewById(R.id.click_googleplay).performClick();
        assertEquals("https://" + STORE, PromotedAndSponsorTest.opened(menu));

        // When only the web profile address resolves, the same control opens that instead of the
        // app.
        PromotedAndSponsorTest.onlyThisResolves("http://instagram.com/examplestudio");
        menu.findViewById(R.id.click_instagram).performClick();
        assertEquals("http://instagram.com/examplestudio", PromotedAndSponsorTest.opened(menu));

        // Once the market: address resolves, the Play store control opens it in place of the https
        // page.
        PromotedAndSponsorTest.onlyThisResolves("market://details?id=com.lastride.sportgamecenter");
        menu.findViewById(R.id.click_googleplay).performClick();
        assertEquals("market://details?id=com.lastride.sportgamecenter", PromotedAndSponsorTest.opened(menu));
    }

    @Test
    public void a_second_back_within_2_s_exits_and_later_it_starts_over() throws Exception {
        Menu menu = Launch.start().get();
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // Idling 2000 ms lets the first back's window lapse, so the second back only shows the
        // toast again; a third back right after it finishes Menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ShadowToast.reset();
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void the_connecting_dialog_stays_on_back_and_outside_touches() throws Exception {
        Menu menu = Launch.start().get();
        // progress() is called directly; its dialog must neither cancel on an outside touch nor
        // close on back.
        menu.progress();
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connecting...", shadowOf(bar).getMessage().toString());
        assertFalse(shadowOf(bar).isCancelableOnTouchOutside());
        bar.onBackPressed();
        assertTrue(bar.isShowing());
    }
}

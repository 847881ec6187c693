/*
 * Checks, on a phone configuration under Robolectric, that clicking a promoted row starts an
 * ACTION_VIEW intent for the app's market address, or for its web store address when only that
 * resolves. It also checks that each sponsor row ends in a banner whose background appears only
 * after the main looper runs, and stays empty once "ads" is 1.
 */
package com.calnovan.cocogamebox;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The promoted apps' rows open their store pages; the sponsor rows hold banners. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class PromotedAndSponsorTest {
    /**
     * Adapter positions of the rows named "Sponsor Ads".
     */
    static final int[] SPONSOR_ROWS = {7, 15, 25, 33};

    /** Makes startActivity fail for what nothing resolves, and lets only this address resolve. */
    static void onlyThisResolves(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, startActivity throws for any intent no activity resolves, so
        // the market intent fails from here on.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the exact http ACTION_VIEW intent gets a resolver, so the web store address is the
        // only one that can open.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    /** The address of the ACTION_VIEW activity that menu started last. */
    static String opened(Menu menu) {
        // Takes the oldest not-yet-read started intent, so each click must be read once before the
        // next.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void a_promoted_app_opens_its_store_page_or_the_web_store_without_a_store_app() throws Exception {
        Menu menu = Launch.start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        Launch.row(list, 3).performClick();
        assertEquals("market://details?id=com.JellyJump.ClassicPlatformGame.SuperJump.LetsRunStudio", opened(menu));
        Launch.row(list, 11).performClick();
        assertEquals("market://details?id=com.robostudio.puzzlegame.jellyshadows", opened(menu));

        // Only after this can a click fall through to the web store address; the earlier clicks
        // open market addresses.
        onlyThisResolves("http://play.google.com/store/apps/details?id=com.robostudio.puzzlegame.jellyshadows");
        Launch.row(list, 11).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.robostudio.puzzlegame.jellyshadows", opened(menu));
    }

    static AdView banner(View row) {
        ViewGroup group = (ViewGroup) row;
        // The banner is taken to be the row's last child.
        return (AdView) group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void each_sponsor_row_shows_a_loaded_banner_while_ads_is_0() throws Exception {
        Menu menu = Launch.start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        for (int position : SPONSOR_ROWS) {
            assertEquals("Sponsor Ads", Launch.rowName(list, position));
            AdView banner = banner(Launch.row(list, position));
            // Banner loads are posted to the main looper, so the background is set only after it
            // idles.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(banner.getBackground());
        }
        // Game rows have three children and no banner.
        assertEquals(3, ((ViewGroup) Launch.row(list, 0)).getChildCount()); // a game row: no banner

        sp.spAdd_int(menu, "ads", 1);
        AdView banner = banner(Launch.row(list, SPONSOR_ROWS[0]));
        // After idling, the banner still has no background, as the assertion below checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getBackground());
    }
}

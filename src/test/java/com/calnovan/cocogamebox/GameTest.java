/*
 * Follows a tap on a game row into Game and back to Menu. It checks the page, orientation and
 * JavaScript setting of Game's WebView, then the interstitial and the sponsor button once Menu is
 * back. playAndReturn is the shared step, also used by BillingTest: it clicks the row, builds Game
 * from the intent Menu started, then restarts and resumes Menu. setNetwork sets the connectivity
 * the ad loads see, and interstitial reads Menu's ad field by reflection.
 */
package com.calnovan.cocogamebox;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A game row opens its page in the game screen; the interstitial follows on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class GameTest {

    /**
     * Reads Menu's private mInterstitialAd field by reflection, so that tests can ask whether an
     * ad is loaded.
     */
    static InterstitialAd interstitial(Menu menu) throws Exception {
        Field field = Menu.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(menu);
    }

    /** Taps the row at position, opens the game screen it asked for, and returns to Menu. */
    static Game playAndReturn(ActivityController<Menu> controller, int position) {
        Menu menu = controller.get();
        Launch.row(menu.findViewById(R.id.recycler_view), position).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        // Menu is paused and stopped before Game is built and restarted afterwards, so its
        // onResume runs with the click flag that the row set.
        controller.pause().stop();
        Game game = Robolectric.buildActivity(Game.class, opened).setup().get();
        controller.restart().resume();
        // Idles the main looper so that pending work from the row tap and from Menu's resume runs
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static WebView web(Game game) {
        // Game's content view is a bare WebView, so it is the first child of the content frame.
        return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; otherwise a connected Wi-Fi network is reported.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void a_game_opens_its_page_and_the_interstitial_shows_on_return_only() throws Exception {
        ActivityController<Menu> controller = Launch.start();
        Menu menu = controller.get();
        View btn_sponsor = menu.findViewById(R.id.btn_sponsor);
        // A plain pause and resume with no game played leaves the sponsor button hidden.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, btn_sponsor.getVisibility());

        Game game = playAndReturn(controller, 0);
        // Row 0 is a landscape game: Menu.ore becomes "land", and its page is a file under
        // android_asset.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        assertEquals("file:///android_asset/game112/game112.html", shadowOf(web(game)).getLastLoadedUrl());
        assertTrue(web(game).getSettings().getJavaScriptEnabled());
        assertEquals("land", Menu.ore);
        game.onBackPressed();
        assertTrue(game.isFinishing());

        // Right after the return the button shows and an ad is loaded; the next main-looper task
        // hides the button and uses up the ad, and further idling loads a fresh one.
        assertEquals(View.VISIBLE, btn_sponsor.getVisibility());
        assertTrue(interstitial(menu).isLoaded());
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.INVISIBLE, btn_sponsor.getVisibility());
        assertFalse(interstitial(menu).isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial(menu).isLoaded());

        // Row 6 is a portrait game with a page of its own.
        game = playAndReturn(controller, 6);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertEquals("file:///android_asset/game275/game275.html", shadowOf(web(game)).getLastLoadedUrl());
    }

    @Test
    public void a_failed_load_is_asked_again_when_a_game_is_played() throws Exception {
        // While offline at start the first load fails; once online, playing a game asks again, so
        // an ad is loaded on return and the sponsor button shows.
        setNetwork(false);
        ActivityController<Menu> controller = Launch.start();
        assertFalse(interstitial(controller.get()).isLoaded());

        setNetwork(true);
        playAndReturn(controller, 0);
        assertTrue(interstitial(controller.get()).isLoaded());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_sponsor).getVisibility());
    }

    @Test
    public void no_ad_is_requested_or_shown_once_ads_is_not_0() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // fav1 is written along with "ads", so one of the keys a first launch creates already
        // exists; MenuTest shows that a first launch leaves "ads" at 0.
        sp.spAdd_int(app, "fav1", 0);
        sp.spAdd_int(app, "ads", 1);
        ActivityController<Menu> controller = Launch.start();
        playAndReturn(controller, 0);
        assertFalse(interstitial(controller.get()).isLoaded());
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.btn_sponsor).getVisibility());
    }
}

/*
 * Drives Menu's remove-ads path against Play store billing services that the tests supply, then
 * checks the toasts, the "ads" key and whether ads still show. Each test starts Menu through
 * Launch.start, which binds the given service, or none at all when it is null. removeAds then
 * opens the settings dialog and taps btn_ads. GameTest.playAndReturn plays row 0 so that Menu's
 * return path decides whether the sponsor button appears.
 */
package com.calnovan.cocogamebox;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Remove ads through the billing library and the Play store's billing service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class BillingTest {
    /**
     * The exact toast expected when no billing service answers the bind; the first test checks
     * that it is absent when the default service is bound.
     */
    static final String UNAVAILABLE = "In-app billing service is unavailable, please upgrade Android "
            + "Market/Play to version >= 3.9.16";

    /** A Play store of the tests alone, where the user owns sku_key. */
    static class PaidStore extends InAppBillingService {
        /**
         * Adds one owned remove_ads purchase to the inapp list on top of what the base service
         * returns, so the purchase history Menu restores at start contains it; other types pass
         * through unchanged.
         */
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
            if (type.equals("inapp")) {
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(
                        "{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\",\"purchaseState\":0}")));
            }
            return bundle;
        }

        /**
         * Every buy request gets response code 7 instead of a buy intent; the paid test still
         * expects Menu to toast onProductPurchased for remove_ads after this reply.
         */
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 7); // already owned
            return bundle;
        }
    }

    /**
     * Idling the main looper lets the billing callbacks and their toast run before the caller
     * asserts.
     */
    private static void removeAds(Menu menu) {
        menu.findViewById(R.id.click_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaid_a_refused_buy_shows_onBillingError_and_ads_stay() throws Exception {
        ActivityController<Menu> controller = Launch.start();
        Menu menu = controller.get();
        // Binding the default service must not raise the unavailable toast at start.
        assertNotEquals(UNAVAILABLE, ShadowToast.getTextOfLatestToast());

        removeAds(menu);
        // With the default service the buy is refused: the toast carries code 101 and "ads" stays
        // 0.
        assertEquals("onBillingError: 101", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sp.spRead_int(menu, "ads"));
        // Ads are still on, so returning from a game brings up the sponsor button.
        GameTest.playAndReturn(controller, 0);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sponsor).getVisibility());
    }

    @Test
    public void without_the_store_the_unavailable_toast_shows() throws Exception {
        // With null, nothing resolves the billing bind intent, and the toast shows at start.
        Launch.start(null);
        assertEquals(UNAVAILABLE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paid_the_restored_history_and_the_purchase_set_ads_to_1_and_ads_stop() throws Exception {
        ActivityController<Menu> controller = Launch.start(new PaidStore());
        Menu menu = controller.get();
        // The restored purchase history alone sets "ads" to 1 during start.
        assertEquals(1, sp.spRead_int(menu, "ads"));

        // Reset to 0 so that the buy path itself has to write the key again.
        sp.spAdd_int(menu, "ads", 0);
        removeAds(menu);
        assertEquals("onProductPurchased: remove_ads", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sp.spRead_int(menu, "ads"));
        GameTest.playAndReturn(controller, 0);
        // With "ads" at 1 the return leaves the sponsor button hidden, and the sponsor row at
        // position 7 holds a banner with no background.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btn_sponsor).getVisibility());
        assertNull(PromotedAndSponsorTest.banner(Launch.row(menu.findViewById(R.id.recycler_view), 7)).getBackground());
    }
}

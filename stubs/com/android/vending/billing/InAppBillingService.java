// Stand-in for the Play store's in-app billing service, which does not run here. It answers as
// the store does for a user who has paid nothing: billing is supported, nothing is owned, and a
// buy is refused with billing unavailable (3). No method of it can answer paid.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingService extends IInAppBillingService.Stub {
    static final int OK = 0, BILLING_UNAVAILABLE = 3;

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    // Not called on the app's paths.
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return BILLING_UNAVAILABLE;
    }
}

/*
 * Plays the billing service that the app's billing library binds to, using the bind-service
 * mapping that install() sets up in Robolectric. Purchases are reported from owned, and each buy
 * request is recorded in buyRequests and answered with response code 1, the billing API's
 * user-cancelled code. Only isBillingSupported and getPurchases answer 0; the other calls answer
 * 1.
 */
package com.jalrilix.storyview;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a store that the billing library binds to. It reports the products a test puts in
 * owned (before the activity starts) and records each buy request, which the user then cancels.
 */
public class FakeStore extends IInAppBillingService.Stub {
    public final List<String> buyRequests = new ArrayList<>();
    public final List<String> owned = new ArrayList<>();

    /**
     * Must run before the activity binds: it maps the Play Store billing bind intent to this
     * instance, so bindService hands the library this object as its binder.
     */
    public static FakeStore install() {
        FakeStore store = new FakeStore();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    /**
     * A Bundle with only RESPONSE_CODE set, the form used for every plain reply here.
     */
    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answering 0 lets the library treat in-app billing as available.
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        buyRequests.add(sku);
        return response(1);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = response(0);
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String sku : owned) {
            data.add("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
            signatures.add("signature");
        }
        // Copies owned, so later changes to owned do not alter a bundle already returned.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(owned));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // No product details are ever returned.
        return response(1);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return 1;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 1;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(1);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        // Also recorded, so a test sees the product whichever buy method the library uses.
        buyRequests.add(sku);
        return response(1);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(1);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        // Answers 1, unlike isBillingSupported, which answers 0.
        return 1;
    }
}

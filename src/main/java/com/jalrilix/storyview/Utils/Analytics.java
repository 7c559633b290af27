/*
 * Writes usage events for login, search and purchase to the Android log, one Log.i line each,
 * where the tests read them back by tag.
 */
package com.jalrilix.storyview.Utils;

import android.content.Context;
import android.util.Log;

import com.anjlab.android.iab.v3.PurchaseData;
import com.jalrilix.storyview.POJO.UserModel;

/**
 * Usage events. No analytics service is available, so each event is written to the log.
 */
public class Analytics {
    /**
     * The tests filter the log by this tag, so renaming it changes what they find.
     */
    private static final String TAG = "Analytics";

    public static void loginEvent(Context context, UserModel user) {
        // The user must be non-null because its getters are called directly.
        Log.i(TAG, "login username=" + user.getUsername() + " pk=" + user.getPk());
    }

    public static void logSearchEvent(Context context, String keyword) {
        Log.i(TAG, "search keyword=" + keyword);
    }

    public static void logPurchaseEvent(Context context, PurchaseData purchaseData) {
        // A null purchaseData logs both fields as the text null instead of throwing, since string
        // concatenation prints a null reference as null.
        Log.i(TAG, "purchase productId=" + (purchaseData == null ? null : purchaseData.productId)
                + " orderId=" + (purchaseData == null ? null : purchaseData.orderId));
    }
}

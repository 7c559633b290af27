/*
 * Gives purchase screens a shared billing layer. onCreate builds the billing processor with this
 * activity as its handler; the processor's purchase callback goes on to the subclass's
 * onProductPurchaseSuccess, and onActivityResult offers each result to the processor first. inApp
 * turns an action string into a purchase request, an "already purchased" alert, or a restore that
 * copies owned products into UserPrefs flags. Other helpers open a store page and download a file
 * behind a progress dialog. The processor lives from onCreate until onDestroy releases it, so
 * every billing call depends on onCreate having run.
 */
package com.jalrilix.storyview.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Utils.AppSettings;
import com.jalrilix.storyview.Utils.Constants;
import com.jalrilix.storyview.Utils.UserPrefs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Base of the screens that sell products. It owns the billing processor, hands completed purchases
 * to onProductPurchaseSuccess, opens store pages and downloads media.
 */
public abstract class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    BillingProcessor billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every billing method below reads this field, so none of them may run before onCreate.
        billingProcessor = new BillingProcessor(this, Constants.LICENSE_KEY, this);
    }

    /**
     * Called once the store reports a purchase of productId.
     */
    public abstract void onProductPurchaseSuccess(String productId, TransactionDetails details);

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Only forwards the purchase; recording the product, such as setting a UserPrefs flag, is
        // left to the subclass.
        onProductPurchaseSuccess(productId, details);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }

    public boolean isProductPurchased(String productId) {
        return billingProcessor.isPurchased(productId);
    }

    public void requestPurchase(String productId) {
        billingProcessor.purchase(this, productId);
    }

    /**
     * Actions match ignoring case, so "RESTORE" also restores. An action matching none of the
     * three branches does nothing.
     */
    public void inApp(String strDo) {
        try {
            if (strDo.equalsIgnoreCase("indownloadstory")) {
                if (!isProductPurchased("indownloadstory")) {
                    requestPurchase("indownloadstory");
                } else {
                    AppSettings.showAlert(getString(R.string.already_purchased), this);
                }
            } else if (strDo.equalsIgnoreCase(Constants.KEYREMOVEADDS)) {
                if (!isProductPurchased(Constants.KEYREMOVEADDS)) {
                    requestPurchase(Constants.KEYREMOVEADDS);
                } else {
                    AppSettings.showAlert(getString(R.string.already_purchased), this);
                }
            } else if (strDo.equalsIgnoreCase("Restore")) {
                restorePurchasesMadeEarlier();
            }
        } catch (Exception e) {
        }
    }

    void restorePurchasesMadeEarlier() {
        try {
            // Ownership comes from the processor, and flags are only ever set to true here. A
            // product the processor does not report as owned keeps whatever flag it already had.
            if (isProductPurchased("indownloadstory")) {
                UserPrefs.setBooleanPrefs("indownloadstory", true);
            }
            if (isProductPurchased(Constants.KEYREMOVEADDS)) {
                UserPrefs.setBooleanPrefs(Constants.KEYREMOVEADDS, true);
                // Runs after the remove-ads flag is stored, so a screen that reapplies its ads
                // setting sees the new value.
                setupAds();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies the ads setting again; screens with ads override it.
     */
    void setupAds() {
    }

    /**
     * Opens the store page of the package, in the store app when one takes the link.
     */
    public void playStore(String packageName) {
        try {
            // The market scheme is handled by the store app. When no activity accepts it,
            // ActivityNotFoundException is thrown and the same page opens as a web link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Saves the file at url as Downloads/app name/last path segment, then tells the user where it
     * went, or that it failed.
     */
    public void downloadMedia(String url) {
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name));
            File file = new File(folder, Uri.parse(url).getLastPathSegment());
            // The dialog opens before the request starts, and both callbacks close it before
            // showing their alert.
            AppSettings.DialogStart(this);
            new AsyncHttpClient().get(url, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, File response) {
                    AppSettings.DialogStop();
                    AppSettings.showAlert(getString(R.string.download_saved, response.getAbsolutePath()), BaseActivity.this);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                    AppSettings.DialogStop();
                    AppSettings.showAlert(getString(R.string.download_failed), BaseActivity.this);
                }
            });
        } catch (Exception e) {
            // Covers failures while the request is being built, before either callback can run.
            AppSettings.DialogStop();
            AppSettings.showAlert(getString(R.string.download_failed), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The processor returns true when the result belongs to its own purchase flow; only other
        // results reach super.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (billingProcessor != null) {
            // Released before super.onDestroy, so the processor is freed while the activity still
            // exists.
            billingProcessor.release();
        }
        super.onDestroy();
    }
}

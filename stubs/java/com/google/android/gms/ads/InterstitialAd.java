// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.InterstitialAd.
// No network: loadAd() reports onAdLoaded() and show() reports onAdClosed() to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void show() {
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

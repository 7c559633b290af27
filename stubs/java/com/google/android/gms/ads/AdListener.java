// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener
// (only the callbacks the app overrides). No network, no real ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

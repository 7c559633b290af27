// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest.
// Carries no data; it only exists so the app can build and pass a request.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

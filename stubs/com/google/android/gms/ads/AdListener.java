/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads), whose served
 * versions don't fit the code: the ad events the app listens for, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

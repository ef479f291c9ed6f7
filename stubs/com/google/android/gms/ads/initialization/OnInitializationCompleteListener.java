/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener (com.google.android.gms:play-services-ads),
 * whose served versions don't fit the code.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

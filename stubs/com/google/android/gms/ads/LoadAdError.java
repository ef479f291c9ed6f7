/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms:play-services-ads), whose served
 * versions don't fit the code: why an ad did not load (the code reads nothing from it).
 */
package com.google.android.gms.ads;

/**
 * Holds no code, message or domain, unlike the real LoadAdError.
 */
public final class LoadAdError {
    public LoadAdError() {
    }
}

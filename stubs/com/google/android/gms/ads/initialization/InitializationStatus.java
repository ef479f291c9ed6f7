/*
 * Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms:play-services-ads),
 * whose served versions don't fit the code: the status handed to the listener (the code reads
 * nothing from it).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

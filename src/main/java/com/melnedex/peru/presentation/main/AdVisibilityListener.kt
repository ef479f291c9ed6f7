/*
 * Swaps an ad wrapper and its placeholder image as an ad load resolves: success shows the wrapper
 * and hides the image, and failure does the reverse, so only one of them is visible.
 */
package com.melnedex.peru.presentation.main

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdVisibilityListener(
    private val imagePlaceHolderAd: ImageView,
    private val adWrapper: LinearLayout
) : AdListener() {

    override fun onAdLoaded() {
        imagePlaceHolderAd.visibility = View.GONE
        adWrapper.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adWrapper.visibility = View.GONE
        imagePlaceHolderAd.visibility = View.VISIBLE
    }
}

/*
 * Switches between an ad container and a placeholder image: a loaded ad shows the container and
 * hides the image, and a failed load does the reverse.
 */
package com.melnedex.peru.presentation.player

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class ZocaloAdListener(
        private val adWrapper: LinearLayout,
        private val imagePlaceHolderZocalo: ImageView
) : AdListener() {

    override fun onAdLoaded() {
        adWrapper.visibility = View.VISIBLE
        imagePlaceHolderZocalo.visibility = View.GONE
    }

    /**
     * The error is not inspected, so every kind of failure leads to the same placeholder state.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        adWrapper.visibility = View.GONE
        imagePlaceHolderZocalo.visibility = View.VISIBLE
    }

}

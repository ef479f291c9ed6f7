/*
 * Restyles and rescales each item of a discrete scroll carousel as it moves. transformItem gets a
 * position offset where 0 means the item is centred. Items within 0.2 of the centre swap their
 * gray circle for the selected background. Every item shrinks with its distance from the centre,
 * down to 80%, around its own middle.
 */
package com.melnedex.peru.ui.transform

import android.view.View
import androidx.core.content.ContextCompat
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemLiveRadioStationBinding
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import kotlin.math.abs
import kotlin.math.max

class LiveRadioStationItemTransformer : DiscreteScrollItemTransformer{

    override fun transformItem(view: View, position: Float) {
        val binding = ItemLiveRadioStationBinding.bind(view)

        // Items close to the center are shown as selected
        if (abs(0.0f - position) <= 0.2f) {
            binding.imgLiveRadioStation.background = null
            binding.imgLiveStationSelectedBackground.visibility = View.VISIBLE
        } else {
            binding.imgLiveRadioStation.background = ContextCompat.getDrawable(
                view.context,
                R.drawable.shape_circle_gray
            )
            binding.imgLiveStationSelectedBackground.visibility = View.INVISIBLE
        }

        val origWidth: Int
        val origHeight: Int
        val scale: Float

        view.top = 0
        origHeight = view.height
        origWidth = view.width

        // Shrink items with their distance from the center, down to 80%
        scale = if (position < 0) {
            max(abs(1 + position), 0.8f)
        } else {
            max(abs(1 - position), 0.8f)
        }
        view.scaleX = scale
        view.scaleY = scale
        // A centred pivot makes the item shrink toward its middle rather than its corner.
        view.pivotX = origWidth * 0.5f
        view.pivotY = origHeight * 0.5f
    }
}

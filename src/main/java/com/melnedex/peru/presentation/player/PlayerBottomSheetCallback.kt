package com.melnedex.peru.presentation.player

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.ktx.invisible
import com.melnedex.peru.ktx.visible

class PlayerBottomSheetCallback(val activity: PlayerActivity) :
    BottomSheetBehavior.BottomSheetCallback() {

    //Toolbar layout params, kept to change its height when the player is opening and closing.
    val layoutParams: ViewGroup.LayoutParams =
        activity.apBinding.includeLayoutPlayer.includeMiniPlayer.toolbar.layoutParams

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        //Mini player fades out and the player header fades in while dragging up.
        activity.apBinding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer.alpha =
            1 - slideOffset
        // slideOffset runs from 0 when collapsed to 1 when expanded, so the two layers cross-fade.
        // At 0.3 the mini player is at 0.7 alpha and the header at 0.3.
        activity.apBinding.includeLayoutPlayer.includeMiniPlayer.lyPlayerHeader.alpha = slideOffset

        //Toolbar height switches between the expanded and the mini player size depending on the slide.
        if (slideOffset > 0.1) {
            // The height check makes showLiveOrBroadcastPlayer run once per crossing of the 0.1
            // threshold, not on every slide event.
            if (layoutParams.height != (62.px)) {
                layoutParams.height = 62.px
                activity.showLiveOrBroadcastPlayer()
            }
        } else {
            if (layoutParams.height != (112.px)) {
                // Below 0.1 the toolbar goes back to 112.px and the mini player is shown again,
                // because STATE_EXPANDED made it invisible.
                layoutParams.height = 112.px
                activity.apBinding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer.visible()
            }
        }
        //Applying new params to the toolbar.
        activity.apBinding.includeLayoutPlayer.includeMiniPlayer.toolbar.layoutParams = layoutParams
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val view = activity.currentFocus
                // hideKeyboard needs a view, so a new unattached View stands in when nothing has
                // focus.
                activity.hideKeyboard(view ?: View(activity))
                activity.apBinding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer.invisible()
                activity.apBinding.includeLayoutPlayer.includeMiniPlayer.lyPlayerHeader.visible()
                activity.apBinding.includeLayoutPlayer.imgPlayerBackground.visible()
                activity.showLiveOrBroadcastPlayer()
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                activity.apBinding.includeLayoutPlayer.includeMiniPlayer.lyPlayerHeader.invisible()
            }
        }
    }
}

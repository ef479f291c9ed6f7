package com.melnedex.peru.presentation.player

import com.pe.data.ProgramBroadcast
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.loadBlurImageFromUrl
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.util.setSafeOnClickListener
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    /**
     * While this is null or not AllProgramBroadcastsType, the previous and next buttons do
     * nothing.
     */
    var streamingType: StreamingType? = null
    lateinit var apBinding: ActivityPlayerBinding

    // Shows the given broadcast in the player; previous/next are enabled only where a neighbour exists.
    private fun updateBroadcastPlayerView(broadcast: ProgramBroadcast, allBroadcasts: List<ProgramBroadcast>) {
        // indexOfFirst gives -1 when the broadcast is not in the list. Then previous is -2 and
        // stays disabled, while next is 0 and is enabled for any non-empty list.
        val currentIndex = allBroadcasts.indexOfFirst { it.id == broadcast.id }
        
        with(apBinding) {
            // Both buttons are shown first, and the index checks below only switch their icon and
            // enabled state.
            includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.visible()
            includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.visible()
            includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.gone()
            includeLayoutPlayer.includeLivePlayer.imgLiveSong.gone()
            includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastTitle.text = broadcast.title
            includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastDescription.text = broadcast.program
            
            includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerImage.loadImageFromUrl(
                broadcast.img,
                R.drawable.ic_placeholder,
                44.px,
                44.px
            )
            includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.loadImageFromUrl(
                broadcast.img,
                R.drawable.ic_placeholder,
                240.px,
                240.px
            )
            includeLayoutPlayer.imgPlayerBackground.loadBlurImageFromUrl(
                broadcast.img,
                R.drawable.gradient_music_player,
                false,
                160.px,
                200.px
            )
            
            // Both times start at 0:00 on every broadcast change, because the shown code sets no
            // real duration here.
            includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastPlayedTime.text = "0:00"
            includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastRemainingTime.text = "0:00"
            
            // The listener is rebound on every call so sharing uses the broadcast now shown, not
            // one captured earlier.
            includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastShare.setOnClickListener {
                startShareActivity(getString(R.string.label_broadcasts_share_text, broadcast.program))
            }
            
            val previousIndex = currentIndex - 1
            val nextIndex = currentIndex + 1
            
            // Example: with 3 broadcasts and currentIndex 2, previous (1) is enabled and next (3)
            // is disabled.
            if (previousIndex >= 0 && previousIndex < allBroadcasts.size) {
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev)
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = true
                // Clicks step streamingType's currentPosition, not currentIndex. They do nothing
                // unless streamingType is AllProgramBroadcastsType.
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setSafeOnClickListener {
                    (streamingType as? StreamingType.AllProgramBroadcastsType)?.let { streaming ->
                        streaming.currentPosition--
                        playCurrentBroadcastInAllProgramBroadcastsStreaming(streaming)
                    }
                }
            } else {
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev_disabled)
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = false
                // The listener is removed because each call rebinds the same view, so an earlier
                // call may have set one.
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setOnClickListener(null)
            }
            
            if (nextIndex >= 0 && nextIndex < allBroadcasts.size) {
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setImageResource(R.drawable.ic_player_next)
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.isEnabled = true
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setSafeOnClickListener {
                    (streamingType as? StreamingType.AllProgramBroadcastsType)?.let { streaming ->
                        streaming.currentPosition++
                        playCurrentBroadcastInAllProgramBroadcastsStreaming(streaming)
                    }
                }
            } else {
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setImageResource(R.drawable.ic_player_next_disabled)
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.isEnabled = false
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setOnClickListener(null)
            }
            
            includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerTitle.text = broadcast.title
            includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerDescription.text = broadcast.program
            // Broadcasts have no schedule, so the divider is hidden and any schedule text from
            // earlier is cleared.
            includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerBulletDivider.gone()
            includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerScheduling.text = ""
        }
    }
}

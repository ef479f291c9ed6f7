package com.melnedex.peru.presentation.player

import com.pe.data.LastHourSummary
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.getPx
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.loadBlurImageFromUrl
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {
    private lateinit var apBinding: ActivityPlayerBinding

    /**
     * Switches the player to a last-hour summary: title and update time go in both the broadcast
     * and mini player, and the live layout and prev/next arrows are hidden.
     */
    private fun updateLastHourSummaryPlayerView(summary: LastHourSummary, updatedTime: String) {
        apBinding.apply {
            includeLayoutPlayer.apply {
                includeBroadcastPlayer.apply {
                    tvBroadcastTitle.text = summary.title
                    tvBroadcastDescription.text = updatedTime
                    imgBroadcastNext.gone()
                    imgBroadcastPrevious.gone()
                }
                includeLivePlayer.apply {
                    lyLiveRadioPlayer.gone()
                    imgLiveSong.gone()
                }
                with(includeBroadcastPlayer) {
                    // Reset to 0:00 so times left from a previously played item do not stay on
                    // screen.
                    tvBroadcastPlayedTime.text = "0:00"
                    tvBroadcastRemainingTime.text = "0:00"
                }
                with(includeMiniPlayer) {
                    // A null image or web URL becomes an empty string, passed along with the
                    // placeholder drawable.
                    imgMiniPlayerImage.loadImageFromUrl(
                        summary.img?.web.orEmpty(),
                        R.drawable.ic_placeholder,
                        44.getPx(),
                        44.getPx()
                    )
                }

                with(includeBroadcastPlayer) {
                    imgBroadcast.loadImageFromUrl(
                        summary.img?.web.orEmpty(),
                        R.drawable.ic_placeholder,
                        240.getPx(),
                        240.getPx()
                    )
                }
                imgPlayerBackground.loadBlurImageFromUrl(
                    summary.img?.web.orEmpty(),
                    R.drawable.gradient_music_player,
                    false,
                    160.getPx(),
                    200.getPx()
                )

                includeMiniPlayer.apply {
                    tvMiniPlayerTitle.text = summary.title
                    tvMiniPlayerDescription.text = updatedTime
                    tvMiniPlayerBulletDivider.gone()
                    // Cleared, with the divider hidden, so an earlier program's schedule is not
                    // shown beside the summary.
                    tvMiniPlayerScheduling.text = ""
                }

                // Share Title
                includeBroadcastPlayer.imgBroadcastShare.setOnClickListener {
                    // Each call replaces the listener; it shares a fixed string, not the summary
                    // title.
                    this@PlayerActivity.startShareActivity(getString(R.string.label_outstandings_last_hour_summary_share_text))
                }
            }
        }
    }

}

package com.melnedex.peru.presentation.player

import com.pe.data.Episode
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.getPx
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.loadBlurImageFromUrl
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.util.setSafeOnClickListener
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder?> {
    private var streamingType: StreamingType? = null
    private lateinit var apBinding:ActivityPlayerBinding

    /**
     * Shows the broadcast player for [episode] and sets up the previous and next controls
     * according to its position in [episodes].
     */
    private fun updateEpisodePlayerView(
        episode: Episode,
        episodes: List<Episode>
    ) {
        // indexOfFirst gives -1 when the episode is missing from the list. Previous (-2) is then
        // disabled, and next (0) points to the first episode whenever the list is non-empty.
        val currentEpisodePosition = episodes.indexOfFirst { it.id == episode.id }

        // Both arrows are shown up front. Whether each is enabled is decided below from the
        // episode's position.
        visible(apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext)
        visible(apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious)
        gone(apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer)
        gone(apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong)

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastTitle.text = episode.title

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastDescription.text =
            episode.program

        loadImageFromUrl(
            apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerImage,
            episode.imageUrl,
            R.drawable.ic_placeholder,
            getPx(44),
            getPx(44)
        )

        loadImageFromUrl(
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast,
            episode.imageUrl,
            R.drawable.ic_placeholder,
            getPx(240),
            getPx(240)
        )

        loadBlurImageFromUrl(
            apBinding.includeLayoutPlayer.imgPlayerBackground,
            episode.imageUrl, R.drawable.gradient_music_player,
            false,
            getPx(160),
            getPx(200)
        )

        // Times are reset so the previous episode's values don't linger.
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastPlayedTime.text = "0:00"

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastRemainingTime.text = "0:00"
        // Rebound on every call so sharing uses the current episode's program, not a previous one.
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastShare.setOnClickListener {
            startShareActivity(this, getString(R.string.label_episodes_share_text, episode.program))
        }

        // Update for Previous Navigation
        val previousEpisodePosition = (currentEpisodePosition - 1).takeIf { it in episodes.indices }
        previousEpisodePosition?.let { previous ->
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = true
            setSafeOnClickListener(apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious) {
                // Any other streaming type ignores the tap.
                when(getStreamingType()) {
                    is StreamingType.SingleEpisodeType -> {
                        // Single-episode mode plays the neighbour by the index captured when these
                        // controls were built.
                        playSingleEpisode(episodes[previous], episodes)
                    }

                    is StreamingType.AllEpisodesBySeasonType -> {
                        (getStreamingType() as StreamingType.AllEpisodesBySeasonType).apply {
                            // Season mode ignores the captured index. It steps the position stored
                            // in the streaming type object in place and replays from it, so that
                            // object must stay in step with the list.
                            currentPosition -= 1
                            playCurrentEpisodeInAllEpisodesInSeason(this)
                        }
                    }

                    else -> {}
                }
            }
        } ?: run {
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev_disabled)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = false
            // Drops the handler left by an earlier episode, so a disabled arrow holds no stale
            // closure over old positions.
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setOnClickListener(null)
        }

        // Update for Next Navigation
        val nextEpisodePosition = (currentEpisodePosition + 1).takeIf { it in episodes.indices }
        nextEpisodePosition?.let { next ->
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setImageResource(R.drawable.ic_player_next)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.isEnabled = true
            setSafeOnClickListener(apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext) {
                when(getStreamingType()) {
                    is StreamingType.SingleEpisodeType -> {
                        playSingleEpisode(episodes[next], episodes)
                    }

                    is StreamingType.AllEpisodesBySeasonType -> {
                        (getStreamingType() as StreamingType.AllEpisodesBySeasonType).apply {
                            // Same in-place step as Previous, one forward. The Next arrow's
                            // enabled state is still based on this episode's index in episodes.
                            currentPosition += 1
                            playCurrentEpisodeInAllEpisodesInSeason(this)
                        }
                    }

                    else -> {}
                }
            }
        } ?: run {
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setImageResource(R.drawable.ic_player_next_disabled)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.isEnabled = false
            // Same as Previous, clearing the handler from an earlier episode.
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setOnClickListener(null)
        }

        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerTitle.text = episode.title

        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerDescription.text =
            episode.program

        // Episodes have no scheduling line in the mini-player, so the divider is hidden and the
        // text cleared.
        gone(apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerBulletDivider)
        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerScheduling.text = ""
    }
}

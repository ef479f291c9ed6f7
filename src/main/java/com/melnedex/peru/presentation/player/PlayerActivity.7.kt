package com.melnedex.peru.presentation.player

import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pe.data.Episode
import com.pe.data.LastHourSummary
import com.pe.data.ProgramBroadcast
import com.pe.data.domain.model.Station
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.invisible
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.transform.LiveRadioStationItemTransformer
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {
    companion object {
        private const val PLAYED_TIME_WAIT_MILLIS = 1000L
    }
    lateinit var apBinding: ActivityPlayerBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var myStationsAdapter: LiveRadioPlayerStationsAdapter
    private var streamingType: StreamingType? = null
    private var firstEnter: Boolean = true
    /**
     * Lazy, so a single callback instance is built on first use and registered with the bottom
     * sheet.
     */
    private val bottomSheetCallbackDelegate = lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, state: Int) {
                // When collapsed, the mini player is drawn to match PlayerManager's status. Any
                // status other than PLAYING, PAUSED or IDLE hides the whole mini player.
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (Status.PLAYING == PlayerManager.instance.getStatus()) {
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.imgPlayMini)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.progressBarMiniPlayer)
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay)
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.lavMiniPlayer)
                    } else if (Status.PAUSED == PlayerManager.instance.getStatus()) {
                        binding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay.setImageResource(
                            R.drawable.ic_mini_player_play
                        )
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer)
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.imgPlayMini)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.progressBarMiniPlayer)
                        invisible(binding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.lavMiniPlayer)
                    } else if (Status.IDLE == PlayerManager.instance.getStatus()) {
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.imgPlayMini)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.progressBarMiniPlayer)
                        visible(binding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay)
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.lavMiniPlayer)
                    } else {
                        gone(binding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer)
                    }
                    // The expanded-only views are hidden on every collapse, whatever the status.
                    gone(binding.includeLayoutPlayer.imgPlayerBackground)
                    gone(binding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer)
                    gone(binding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast)
                    gone(binding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer)
                    gone(binding.includeLayoutPlayer.includeLivePlayer.imgLiveSong)
                } else if (state == BottomSheetBehavior.STATE_DRAGGING) {
                    visible(binding.includeLayoutPlayer.imgPlayerBackground)
                } else if (state == BottomSheetBehavior.STATE_SETTLING) {
                    visible(binding.includeLayoutPlayer.imgPlayerBackground)
                }
            }

            override fun onSlide(view: View, v: Float) {
                val alpha: Float =
                    if (v >= 0.0 && v < 0.5) { 0f } else { v }

                // The arrow turns from -90° when collapsed (offset 0) to 90° when expanded (offset
                // 1). At 0.5 it is at 0°.
                val rotate = (v * 180)
                binding.includeLayoutPlayer.includeMiniPlayer.imgArrowDown.rotation =
                    rotate - 90f


                binding.includeLayoutPlayer.includeMiniPlayer.imgArrowDown.alpha = alpha
                binding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerTitle.alpha = 1 - alpha
                binding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay.alpha = 1 - alpha
            }
        }
    }
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback
        get() = bottomSheetCallbackDelegate.value

    /**
     * PlayerManager state is stored before the empty check, so updatePlayerWithValues can later
     * restore this season even when nothing plays now.
     */
    fun playAllEpisodesInSeason(podcastId: Int, seasonId: Int, episodes: List<Episode>, startEpisodePosition: Int) {
        PlayerManager.instance.setTypeStation(TypeStation.PODCAST)
        PlayerManager.instance.setPodcastId(podcastId)
        PlayerManager.instance.setSeasonId(seasonId)
        PlayerManager.instance.setEpisodes(episodes)
        PlayerManager.instance.setCurrentPosition(startEpisodePosition)
        if(episodes.isNotEmpty()) {
            playCurrentEpisodeInAllEpisodesInSeason(
                StreamingType.AllEpisodesBySeasonType(
                    podcastId,
                    seasonId,
                    startEpisodePosition,
                    episodes
                )
            )
        }
    }

    fun updateEpisodesListIfNeeded(podcastId: Int, seasonId: Int, newListOfEpisodes: List<Episode>) {
        // Only a list for the same podcast and season that has grown replaces the episodes. Equal
        // or shorter lists are ignored, and the current streamingType is changed in place.
        if (streamingType is StreamingType.AllEpisodesBySeasonType) {
            val allEpisodesBySeasonType: StreamingType.AllEpisodesBySeasonType
                    = streamingType as StreamingType.AllEpisodesBySeasonType

            if (allEpisodesBySeasonType.podcastId == podcastId &&
                allEpisodesBySeasonType.seasonId == seasonId &&
                newListOfEpisodes.size > allEpisodesBySeasonType.episodes.size) {
                allEpisodesBySeasonType.episodes = newListOfEpisodes
            }
        }
    }

    // Refreshes the played and remaining time once per second.
    private fun startProgressPlayerHandler() {
        // The runnable posts itself again on each run, so it keeps running until its callbacks are
        // removed from progressPlayerHandler. The first update comes one interval after the call.
        progressPlayerHandler.postDelayed(object : Runnable {
            override fun run() {
                updatePlayerPlayedTimeAndRemainingTime()
                progressPlayerHandler.postDelayed(this, PLAYED_TIME_WAIT_MILLIS)
            }
        }, PLAYED_TIME_WAIT_MILLIS)

    }
    private fun resetMediaStreamToLoadMainStation(bundle: Bundle? = null) {
        // firstEnter is set back to true before setupAutoStartLiveRadioStation runs, so that call
        // sees a first entry.
        firstEnter = true
        setupAutoStartLiveRadioStation(bundle)
    }

    /**
     * Rebuilds playback from the state stored in PlayerManager, choosing the path by the stored
     * station type. Unknown types load the main station.
     */
    internal fun updatePlayerWithValues() {
        Log.d(
            "DEVDEBUG",
            "updatePlayerWithValues"
        )
        if (PlayerManager.instance.getTypeStation() == TypeStation.RADIO) {
            // A station id of 0 means no stored station, so the main station is loaded instead.
            if (PlayerManager.instance.getStationId() != 0) {
                selectStation(PlayerManager.instance.getStationId(), true)
            } else {
                resetMediaStreamToLoadMainStation()
            }
        }
        else if (PlayerManager.instance.getTypeStation() == TypeStation.EPISODE) {
            // Episode, podcast, program and last-hour playback resume at the last played second.
            // They play nothing if the stored item is null or the list is empty.
            val timePoint: Int = PlayerManager.instance.getLastPlayedSeconds()
            val episode: Episode? = PlayerManager.instance.getEpisode()
            val episodes: List<Episode> = PlayerManager.instance.getEpisodes()
            if (episode != null) {
                playSingleEpisode(episode, episodes, true, timePoint)
            }
        }
        else if (PlayerManager.instance.getTypeStation() == TypeStation.PODCAST) {
            val timePoint: Int = PlayerManager.instance.getLastPlayedSeconds()
            val podcastId: Int = PlayerManager.instance.getPodcastId()
            val seasonId: Int = PlayerManager.instance.getSeasonId()
            val episodes: List<Episode> = PlayerManager.instance.getEpisodes()
            val currentPosition: Int = PlayerManager.instance.getCurrentPosition()
            if(episodes.isNotEmpty()) {
                playCurrentEpisodeInAllEpisodesInSeason(
                    StreamingType.AllEpisodesBySeasonType(
                        podcastId,
                        seasonId,
                        currentPosition,
                        episodes
                    ),
                    true,
                    timePoint
                )
            }
        }
        else if (PlayerManager.instance.getTypeStation() == TypeStation.PROGRAM) {
            val timePoint: Int = PlayerManager.instance.getLastPlayedSeconds()
            val programId: Int = PlayerManager.instance.getProgramId()
            val allBroadcasts: List<ProgramBroadcast> = PlayerManager.instance.getAllBroadcasts()
            val currentPosition: Int = PlayerManager.instance.getCurrentPosition()
            if(allBroadcasts.isNotEmpty()) {
                playCurrentBroadcastInAllProgramBroadcastsStreaming(
                    StreamingType.AllProgramBroadcastsType(
                        programId,
                        currentPosition,
                        allBroadcasts
                    ),
                    true,
                    timePoint
                )
            }
        }
        else if (PlayerManager.instance.getTypeStation() == TypeStation.LAST_HOUR) {
            val timePoint: Int = PlayerManager.instance.getLastPlayedSeconds()
            val lastHourSummary: LastHourSummary? = PlayerManager.instance.getLastHourSummary()
            if (lastHourSummary != null) {
                playLastHourSummary(lastHourSummary, true, timePoint)
            }
        }
        else {
            resetMediaStreamToLoadMainStation()
        }
    }

    /**
     * Works like playAllEpisodesInSeason but for program broadcasts. The start position defaults
     * to the first broadcast.
     */
    fun playAllBroadcasts(programId: Int, allBroadcasts: List<ProgramBroadcast>, startBroadcastPosition: Int = 0) {
        PlayerManager.instance.setTypeStation(TypeStation.PROGRAM)
        PlayerManager.instance.setProgramId(programId)
        PlayerManager.instance.setAllBroadcasts(allBroadcasts)
        PlayerManager.instance.setCurrentPosition(startBroadcastPosition)
        if(allBroadcasts.isNotEmpty()) {
            playCurrentBroadcastInAllProgramBroadcastsStreaming(
                StreamingType.AllProgramBroadcastsType(
                    programId,
                    startBroadcastPosition,
                    allBroadcasts.toMutableList()
                )
            )
        }
    }

    /**
     * Replaces the broadcasts only for the same program and only when the new list is longer. The
     * current streamingType is changed in place.
     */
    fun updateBroadcastsListIfNeeded(programId: Int, newListOfBroadcasts: List<ProgramBroadcast>) {
        if (streamingType is StreamingType.AllProgramBroadcastsType) {
            val allProgramBroadcastsType: StreamingType.AllProgramBroadcastsType
                    = streamingType as StreamingType.AllProgramBroadcastsType

            if (allProgramBroadcastsType.programId == programId &&
                newListOfBroadcasts.size > allProgramBroadcastsType.broadcasts.size) {
                allProgramBroadcastsType.broadcasts = newListOfBroadcasts
            }
        }
    }
    /**
     * apBinding must already be set here. This also creates bottomSheetBehavior, which the click
     * handlers below rely on.
     */
    private fun setupPlayerAndMiniPlayerView(stations: List<Station>) {
        myStationsAdapter = LiveRadioPlayerStationsAdapter( stations.toMutableList() )
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.adapter = myStationsAdapter
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.setSlideOnFling(true)
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.setSlideOnFlingThreshold(1000)

        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.setItemTransformer(LiveRadioStationItemTransformer())
        // This activity receives the item changes of the station carousel.
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.addOnItemChangedListener(this)

        // Selected state lets a marquee-ellipsized TextView scroll its text.
        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerTitle.isSelected=true
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastDescription.isSelected=true

        bottomSheetBehavior = BottomSheetBehavior.from(apBinding.lyCoordinator.findViewById(R.id.includeLayoutPlayer))
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        // Collapses the sheet and hides the expanded layouts right away instead of waiting for the
        // state callback.
        apBinding.includeLayoutPlayer.includeMiniPlayer.imgArrowDown.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            gone(apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer)
            gone(apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer)
            gone(apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong)
            gone(apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast)
        }
        // Shows the live layout for a station and the broadcast layout for everything else, then
        // expands the sheet.
        apBinding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer.setOnClickListener {
            visible(apBinding.includeLayoutPlayer.imgPlayerBackground)

            if (streamingType is StreamingType.StationType) {
                visible(apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer)
                visible(apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong)
            } else {
                visible(apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer)
                visible(apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast)
            }
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // All three play buttons share one handler, so mini and expanded players behave the same.
        apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay.setOnClickListener {
            onPlayButtonClick()
        }

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPlay.setOnClickListener {
            onPlayButtonClick()
        }

        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioPlay.setOnClickListener {
            onPlayButtonClick()
        }
    }

}

package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.getPlayedTimeAsString
import com.melnedex.peru.ktx.getRemainingTimeAsString
import com.melnedex.peru.ktx.getTotalTimeInSeconds
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.secsToHoursMinutesAndSecondsAsString
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    private val stationListId = "642ab8f82fbdfff9972d673d"

    private val stationList = ArrayList<StationsModel>()
    private lateinit var apBinding: ActivityPlayerBinding

    /*If the type of streaming is STATION then the streamingType is the same station model
    * else the type of streaming is BROADCAST and the streamingType is the same program model*/
    var streamingType: StreamingType? = null
        private set

    var msPlayer: MediastreamPlayer? = null
        private set

    /**
     * Each kind of update has its own main-thread handler, so one can be cleared with
     * removeCallbacksAndMessages(null) without touching the others.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var myService: MediastreamMediaSessionService? = null
    private var isBound = false


    private val progressPlayerHandler by lazy { Handler(Looper.getMainLooper()) }
    private val updateSongHandler by lazy { Handler(Looper.getMainLooper()) }
    private val updateProgramHandler by lazy { Handler(Looper.getMainLooper()) }

    private var isFirstPlayer = true

    private fun initListener() {
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPlay.setOnClickListener {
            // While casting, Chromecast owns playback and the icons are set here directly. The
            // local branch leaves icons to player state changes.
            if (mChromecastManager?.isCasting() == true) {
                if (mChromecastManager?.isCastPlaying() == true) {
                    mChromecastManager?.cast_pause()
                    updatePlayerView(PlayerState.Pause)
                } else {
                    mChromecastManager?.cast_play()
                    updatePlayerView(PlayerState.Playing)
                }
            } else {
                if (msPlayer?.msPlayer?.isPlaying == true) {
                    msPlayer?.msPlayer?.pause()
                    // After pausing or resuming the local player, the notification is refreshed so
                    // its controls match.
                    showNotificationPlayer()
                } else {
                    msPlayer?.msPlayer?.play()
                    showNotificationPlayer()
                }
            }
        }
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioPlay.setOnClickListener {
            if (mChromecastManager?.isCasting() == true) {
                if (mChromecastManager?.isCastPlaying() == true) {
                    mChromecastManager?.cast_pause()
                    updatePlayerView(PlayerState.Pause)
                } else {
                    // The first play while casting starts the cast with the current station. Later
                    // plays resume it. Nothing here resets the flag.
                    if (isFirstPlayer) {
                        mChromecastManager?.player_startCast(streamingType as StationsModel)
                        updatePlayerView(PlayerState.Playing)
                        isFirstPlayer = false
                    } else {
                        mChromecastManager?.cast_play()
                        updatePlayerView(PlayerState.Playing)
                    }
                }
            } else {
                if (msPlayer?.msPlayer?.isPlaying == true) {
                    msPlayer?.msPlayer?.pause()
                } else {
                    msPlayer?.msPlayer?.play()
                }
            }
        }

        apBinding.includeLayoutPlayer.includeLivePlayer.imgLivePrevious.setOnClickListener {
            // While casting, the current station is recast before the local player steps back, so
            // the cast uses the value streamingType holds before the step.
            if (mChromecastManager?.isCasting() == true) {
                mChromecastManager?.player_startCast(streamingType as StationsModel)
                updatePlayerView(PlayerState.Playing)
            }
            msPlayer?.msPlayer?.previous(false)
        }
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveNext.setOnClickListener {
            // Same order as previous: the cast restarts with the current station, then the local
            // player advances.
            if (mChromecastManager?.isCasting() == true) {
                mChromecastManager?.player_startCast(streamingType as StationsModel)
                updatePlayerView(PlayerState.Playing)
            }
            msPlayer?.msPlayer?.next(false)
        }
    }

    private fun updatePlayerView(playerState: PlayerState) {
        // Every state change cancels the progress ticks. They start again only for Playing on a
        // broadcast, so Pause, Loading and live stations leave none running.
        progressPlayerHandler.removeCallbacksAndMessages(null)
        if (playerState is PlayerState.Pause) {
            // The state is also broadcast locally so other screens can mirror the player.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_player_pause"))
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastLoading.gone()
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioLoading.gone()
            apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerLoading.gone()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPlay.setImageResource(R.drawable.ic_play_38)
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioPlay.setImageResource(R.drawable.ic_play_38)
            apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay.setImageResource(R.drawable.ic_play_38)
        } else if (playerState is PlayerState.Playing) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_player_play"))
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastLoading.gone()
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioLoading.gone()
            apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerLoading.gone()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPlay.setImageResource(R.drawable.ic_pause_38)
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioPlay.setImageResource(R.drawable.ic_pause_38)
            apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerPlay.setImageResource(R.drawable.ic_pause_38)
        } else if (playerState is PlayerState.Loading) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action_player_loading"))
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastLoading.visible()
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveRadioLoading.visible()
            apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerLoading.visible()
        }

        // With no streaming type, only the icons and broadcasts change; the controller view and
        // the other handlers stay as they are.
        val streamingType = streamingType ?: return
        // Broadcasts (not live stations) drive the seekable controller and progress updates
        if (streamingType !is StreamingType.StationType) {
            // A broadcast has no song or program refresh, so any pending ones are dropped.
            updateProgramHandler.removeCallbacksAndMessages(null)
            updateSongHandler.removeCallbacksAndMessages(null)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.viewBroadcastPlayerControllerView.player =
                msPlayer?.msPlayer
            if (playerState is PlayerState.Playing) {
                startProgressPlayerHandler()
            }
        }
    }

    /**
     * Only broadcasts show played and remaining time; live stations and a null type are skipped.
     */
    private fun updatePlayerPlayedTimeAndRemainingTime() {
        val streamingType = streamingType
        if (streamingType != null && streamingType !is StreamingType.StationType) {
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastPlayedTime.text =
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.viewBroadcastPlayerControllerView.getPlayedTimeAsString()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastRemainingTime.text =
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.viewBroadcastPlayerControllerView.getRemainingTimeAsString(
                    streamingType
                )
        }
    }

    /**
     * Hides the broadcast views and shows the live ones; playerUILiveToBroadcast does the reverse.
     */
    private fun playerUIBroadcastToLive() {
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.gone()
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.gone()
        apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.visible()
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.visible()
    }

    private fun playerUILiveToBroadcast() {
        apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.gone()
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.gone()
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.visible()
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.visible()
    }

    /**
     * This only shows a layout and never hides the other one. A null streamingType shows the
     * broadcast layout.
     */
    fun showLiveOrBroadcastPlayer() {
        if (streamingType is StreamingType.StationType) {
            apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.visible()
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.visible()
        } else {
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.visible()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.visible()
        }
    }

    fun progressBarScrub() {

        val playerView = findViewById<PlayerView>(R.id.viewExoPlayer)

        // If the player view has no exo_progress bar, no scrub listener is added.
        val progressBar = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)

        progressBar?.addListener(object : TimeBar.OnScrubListener {

            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                // Pending progress ticks are cancelled while dragging so they do not overwrite the
                // times that onScrubMove writes; onScrubStop restarts them.
                progressPlayerHandler.removeCallbacksAndMessages(null)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Whole seconds from the millisecond position, truncated; e.g. 90500 ms becomes
                // 90.
                val seconds = position / 1000L
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastPlayedTime.text =
                    seconds.secsToHoursMinutesAndSecondsAsString(false)

                apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastRemainingTime.text =
                    (seconds - apBinding.includeLayoutPlayer.includeBroadcastPlayer.viewBroadcastPlayerControllerView.getTotalTimeInSeconds(
                        streamingType
                    )).coerceAtMost(0L).secsToHoursMinutesAndSecondsAsString(false)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                startProgressPlayerHandler()
            }
        })
    }

}

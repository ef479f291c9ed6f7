package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerCallback
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.base.PlayerError
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.hasNext
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.repository.HomeRepository
import com.melnedex.peru.repository.PodcastRepository
import com.melnedex.peru.repository.StationsRepository
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    lateinit var apBinding: ActivityPlayerBinding

    private var mBound = false
    private lateinit var mService: MediastreamPlayerService

    var streamingType: StreamingType? = null

    val playerViewModel: PlayerViewModel by viewModel()

    private val stationsRepository: StationsRepository by inject()

    private val podcastRepository: PodcastRepository by inject()

    private val homeRepository: HomeRepository by inject()

    private val analytics: AudioPlayerAnalytics by inject()

    /**
     * mBound turns true only after the binder cast succeeds. If the cast throws, mService stays
     * uninitialized, and reading it then throws UninitializedPropertyAccessException.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the bound flag is cleared here. mService keeps pointing at the old service
            // instance.
            mBound = false
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                val binder = service as MediastreamPlayerService.VideoServiceBinder
                mService = binder.service
                Log.d("PLAYERDEBUG", mService.toString())
                mBound = true
            } catch(e: Exception) {
                e.printStackTrace()
                Firebase.crashlytics.recordException(e)
            }
        }
    }

    private val playerCallback = object: MediastreamPlayerCallback {
        override fun onReady() {
            Log.d("PLAYERDEBUGLOG", "onReady")
            // onReady clears any earlier connection error and marks the player ready. The error
            // branches in playerReceiver rely on playerIsReady.
            playerViewModel.onConnectionError = false
            playerViewModel.playerIsReady = true
            // YOUTUBE_CLOSED is reset each time the player becomes ready.
            YOUTUBE_CLOSED = false
        }

        override fun onEmbedErrors(error: JSONObject?) {
            // optString gives "" when the key is missing, and a null error also becomes "", so
            // both end up as UNKNOWN.
            val data = error?.optString("data") ?: ""
            // The error kind travels as a PlayerError ordinal and the receiver turns it back with
            // PlayerError.values(). Reordering that enum changes which error the receiver handles.
            val broadcastIntent = Intent("player_callback_on_error_action")
            when(data) {
                NOT_FOUND -> {
                    broadcastIntent.putExtra("player_error_type", PlayerError.NOT_FOUND.ordinal)
                }
                OFFLINE -> {
                    broadcastIntent.putExtra("player_error_type", PlayerError.OFFLINE.ordinal)
                }
                "GEO" -> {
                    broadcastIntent.putExtra("player_error_type", PlayerError.GEOLOCATION.ordinal)
                }
                else -> {
                    broadcastIntent.putExtra("player_error_type", PlayerError.UNKNOWN.ordinal)
                }
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
        }

        override fun onPlaybackErrors(error: JSONObject?) {
            // Unlike onEmbedErrors, a null error sends no broadcast at all, so the UI state is
            // left unchanged.
            error?.let { error->
                val errorType = error.optString("ERROR_TYPE", "UNKNOWN_ERROR")
                val broadcastIntent = Intent("player_callback_on_error_action")
                when(errorType) {
                    "ERROR_CODE_DECODING_FAILED" -> {
                        broadcastIntent.putExtra("player_error_type", PlayerError.UNKNOWN.ordinal)
                    }
                    "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED" -> {
                        broadcastIntent.putExtra("player_error_type", PlayerError.IO_NETWORK.ordinal)
                    }
                    "ERROR_CODE_IO_BAD_HTTP_STATUS" -> {
                        broadcastIntent.putExtra("player_error_type", PlayerError.SOURCE_ERROR.ordinal)
                        // Of the playback errors, only a bad HTTP status is passed to
                        // playerViewModel.slackInfo, with the full JSON.
                        playerViewModel.slackInfo("onPlaybackErrors $error")
                    }
                    "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT" -> {
                        broadcastIntent.putExtra("player_error_type", PlayerError.IO_NETWORK_CONNECTION_TIMEOUT.ordinal)
                    }
                    "ERROR_CODE_DECODING_RESOURCES_RECLAIMED" -> {
                        broadcastIntent.putExtra("player_error_type", PlayerError.UNKNOWN.ordinal)
                    }
                    else -> {
                        broadcastIntent.putExtra("player_error_type", PlayerError.UNKNOWN.ordinal)
                    }
                }
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
            }
        }

        override fun onLiveAudioCurrentSongChanged(data: JSONObject?) {
            Log.d("PLAYERDEBUGLOG", "onLiveAudioCurrentSongChanged")
        }

        override fun playerViewReady(msplayerView: PlayerView?) {
            Log.d("PLAYERDEBUGLOG", "playerViewReady")
        }

        // A new source hides the ad frame if it is still visible and then tells the receiver to
        // show the loading state.
        override fun onNewSourceAdded() {
            val lyPlayerViewFrame = findViewById<FrameLayout>(R.id.lyPlayerViewFrame)
            if(lyPlayerViewFrame.visibility == View.VISIBLE) {
                lyPlayerViewFrame.gone()
            }

            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent("player_callback_on_loading_action")
            )

        }

        override fun onLocalSourceAdded() {
            Log.d("PLAYERDEBUGLOG", "onLocalSourceAdded")
        }

        override fun onAdErrorEvent(error: AdError) {
            Log.d("PLAYERDEBUGLOG", "onAdErrorEvent")
        }

        override fun onAdEvents(type: AdEvent.AdEventType) {
            val lyPlayerViewFrame = findViewById<FrameLayout>(R.id.lyPlayerViewFrame)
            // Only AD_PROGRESS shows the ad frame. The listed event names leave its visibility as
            // it was, and any other event hides it.
            when (type.name) {
                "PAUSED", "FIRST_QUARTILE", "TAPPED", "STARTED", "THIRD_QUARTILE", "CONTENT_PAUSE_REQUESTED", "CONTENT_RESUME_REQUESTED", "MIDPOINT", "CLICKED",
                "ALL_ADS_COMPLETED", "LOADED", "RESUMED", "SKIPPABLE_STATE_CHANGED" -> {

                }
                "AD_PROGRESS" -> {
                    lyPlayerViewFrame.visible()
                }
                else -> {
                    lyPlayerViewFrame.gone()
                }
            }
        }

        override fun onFullscreen() {
            Log.d("PLAYERDEBUGLOG", "onFullscreen")
        }

        override fun offFullscreen() {
            Log.d("PLAYERDEBUGLOG", "offFullscreen")
        }

        override fun onConfigChange(config: MediastreamMiniPlayerConfig?) {
            Log.d("PLAYERDEBUGLOG", "onConfigChange")
        }

        override fun onPlay() {
            // The analytics play event is sent only for LastHourSummaryType streams. Every type
            // still broadcasts the play action.
            if (streamingType is StreamingType.LastHourSummaryType) {
                analytics.submitEvent("home_playStart","granresumen")
            }

            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent("player_callback_on_play_action")
            )
        }

        override fun onPause() {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent("player_callback_on_pause_action")
            )
        }

        override fun onBuffering() {
            updatePlayerView(PlayerState.Loading)
            // Buffering closes the YouTube screen whenever an instance of it is open.
            YoutubeActivity.instance?.closeActivity()
            Log.d("PLAYERDEBUGLOG", "onBuffering")
        }

        override fun onNext() {
            Log.d("PLAYERDEBUGLOG", "onNext")
        }

        override fun onPrevious() {
            Log.d("PLAYERDEBUGLOG", "onPrevious")
        }

        override fun onEnd() {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent("player_callback_on_end_action")
            )
        }

        override fun onDismissButton() {
            Log.d("PLAYERDEBUGLOG", "onDismissButton")
        }

        override fun onPlayerClosed() {
            Log.d("PLAYERDEBUGLOG", "onPlayerClosed")
        }

        override fun onError(error: String?) {
            val broadcastIntent = Intent("player_callback_on_error_action")
            broadcastIntent.putExtra("player_error_type", PlayerError.UNKNOWN.ordinal)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
        }

        override fun onCastAvailable(state: Boolean?) {
            TODO("Not yet implemented")
        }

        override fun onCastSessionSuspended() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionStarting() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionStarted() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionStartFailed() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionResuming() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionResumed() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionResumeFailed() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionEnding() {
            TODO("Not yet implemented")
        }

        override fun onCastSessionEnded() {
            TODO("Not yet implemented")
        }
    }

    /**
     * All of these handlers use the main looper, so their runnables run on the UI thread.
     */
    private val progressPlayerHandler by lazy { Handler(Looper.getMainLooper()) }

    private val endPlayerHandler by lazy { Handler(Looper.getMainLooper()) }

    private val updateProgramHandler by lazy { Handler(Looper.getMainLooper()) }

    private val updateProgramAction by lazy {
        Runnable {
            playerViewModel.updateProgram()
        }
    }

    private val updateSongHandler by lazy { Handler(Looper.getMainLooper()) }

    private val updateSongAction by lazy {
        Runnable {
            playerViewModel.updateSong()
        }
    }

    private val updateRadiosAndOutstandingsHandler by lazy { Handler(Looper.getMainLooper()) }

    private val updateRadiosAndOutstandingsAction by lazy {
        object : Runnable {
            override fun run() {
                playerViewModel.updateRadiosAndOutstandings()
            }
        }
    }

    /**
     * Handles the actions broadcast by playerCallback through LocalBroadcastManager. The action
     * strings here must match the ones sent there exactly.
     */
    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "player_callback_on_end_action" -> {
                    streamingType?.let { streamingType ->
                        when (streamingType) {
                            is StreamingType.LastHourSummaryType -> {
                                resetAndPausePlayer()
                                updatePlayerView(PlayerState.Pause)
                                updatePlayerPlayedTimeAndRemainingTime()
                            }
                            is StreamingType.SingleEpisodeType -> {
                                val playerManagerEpisodes = PlayerManager.getInstance()
                                // The next index is currentPosition + 1 and must fall inside the
                                // episode list. For example, with 3 episodes and currentPosition 2
                                // the index 3 is out of range, so playback resets and pauses
                                // instead.
                                playerManagerEpisodes.currentPosition.plus(1).takeIf { index -> index >= 0 && index < playerManagerEpisodes.getEpisodes().size }?.let { index ->
                                    playSingleEpisode(playerManagerEpisodes.getEpisodes()[index], playerManagerEpisodes.getEpisodes())
                                } ?: run {
                                    resetAndPausePlayer()
                                    updatePlayerView(PlayerState.Pause)
                                    updatePlayerPlayedTimeAndRemainingTime()
                                }
                            }
                            is StreamingType.AllEpisodesBySeasonType -> {
                                streamingType.apply {
                                    // hasNext is checked before currentPosition is advanced, so
                                    // the position never moves past the last item. When there is
                                    // no next item, the player is reset and paused.
                                    if(hasNext(this)) {
                                        currentPosition += 1
                                        playCurrentEpisodeInAllEpisodesInSeason(streamingType)
                                    } else {
                                        resetAndPausePlayer()
                                        updatePlayerPlayedTimeAndRemainingTime()
                                        updatePlayerView(PlayerState.Pause)
                                    }
                                }
                            }
                            is StreamingType.AllProgramBroadcastsType -> {
                                streamingType.apply {
                                    if(hasNext(this)) {
                                        currentPosition += 1
                                        playCurrentBroadcastInAllProgramBroadcastsStreaming(streamingType)
                                    } else {
                                        resetAndPausePlayer()
                                        updatePlayerPlayedTimeAndRemainingTime()
                                        updatePlayerView(PlayerState.Pause)
                                    }
                                }
                            }
                            else -> {
                                // Stream types without a next-item rule just show the paused state
                                // when playback ends.
                                updatePlayerView(PlayerState.Pause)
                            }
                        }
                    } ?: run {
                        // With no streamingType set, the end of playback only updates the view to
                        // paused.
                        updatePlayerView(PlayerState.Pause)
                    }

                }
                "player_callback_on_pause_action" -> {
                    updatePlayerView(PlayerState.Pause)
                    // A pause also calls handleDestroyPlayerManager, not just the view update.
                    handleDestroyPlayerManager()
                }
                "player_callback_on_play_action" -> {
                    updatePlayerView(PlayerState.Playing)
                }
                "player_callback_on_loading_action" -> {
                    updatePlayerView(PlayerState.Loading)
                }
                "player_callback_on_error_action" -> {
                    // Bundle.getInt returns 0 when the extra is absent, so an intent without it is
                    // handled as the first PlayerError constant. Ordinals outside the enum's range
                    // are dropped by getOrNull and only get the final Pause below.
                    intent.extras?.getInt("player_error_type")?.let {
                        PlayerError.values().getOrNull(it)?.let { playerError ->
                            when(playerError) {
                                PlayerError.GEOLOCATION -> {
                                    apBinding.tvErrorMessage.text = getString(R.string.error_geolocation_message)
                                    apBinding.cvErrorMessage.visible()
                                    playerViewModel.startMessageGeolocationErrorObservable()
                                    updatePlayerView(PlayerState.Pause)
                                    playerViewModel.onConnectionError = true
                                    // The service is stopped only when onReady never ran for this
                                    // playback. A player that has already been ready keeps its
                                    // service after an error.
                                    if(!playerViewModel.playerIsReady) {
                                        stopMediastreamService()
                                    }
                                }
                                PlayerError.OFFLINE, PlayerError.SOURCE_ERROR -> {
                                    apBinding.tvErrorMessage.text = getString(R.string.error_source_message)
                                    apBinding.cvErrorMessage.visible()
                                    playerViewModel.startMessageGeolocationErrorObservable()
                                    updatePlayerView(PlayerState.Pause)
                                    playerViewModel.onConnectionError = true
                                    if(!playerViewModel.playerIsReady) {
                                        stopMediastreamService()
                                    }
                                }
                                PlayerError.NOT_FOUND -> {
                                    apBinding.tvErrorMessage.text = getString(R.string.error_not_found)
                                    apBinding.cvErrorMessage.visible()
                                    playerViewModel.startMessageGeolocationErrorObservable()
                                    updatePlayerView(PlayerState.Pause)
                                    playerViewModel.onConnectionError = true
                                    if(!playerViewModel.playerIsReady) {
                                        stopMediastreamService()
                                    }
                                }
                                // Network connection failures pause and set the error flag, but
                                // show no message and never stop the service.
                                PlayerError.IO_NETWORK -> {
                                    updatePlayerView(PlayerState.Pause)
                                    playerViewModel.onConnectionError = true
                                }
                                PlayerError.IO_NETWORK_CONNECTION_TIMEOUT -> {
                                    apBinding.tvErrorMessage.text = getString(R.string.error_source_message)
                                    apBinding.cvErrorMessage.visible()
                                    playerViewModel.startMessageGeolocationErrorObservable()
                                    updatePlayerView(PlayerState.Pause)
                                    playerViewModel.onConnectionError = true
                                    if(!playerViewModel.playerIsReady) {
                                        stopMediastreamService()
                                    }
                                }
                                // UNKNOWN leaves onConnectionError unchanged, unlike the other
                                // error kinds.
                                PlayerError.UNKNOWN -> {
                                    updatePlayerView(PlayerState.Pause)
                                }
                            }
                        }
                    }

                    // This runs for every error intent, including an unreadable or unknown error
                    // type, so the view always ends up paused.
                    updatePlayerView(PlayerState.Pause)
                }
            }
        }
    }

    private val bottomSheetCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the bottom sheet finishes the whole activity.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
    }

    companion object {
        /**
         * These values are compared against the "data" field of embed errors, where "GEO" is
         * matched as a literal.
         */
        const val NOT_FOUND = "NOT_FOUND"
        const val OFFLINE = "OFFLINE"

        /**
         * This flag lives in the companion object, so it is shared by every PlayerActivity
         * instance in the process.
         */
        var YOUTUBE_CLOSED : Boolean = false
    }
}

/*
 * Runs the player screen and drives MediastreamPlayerService, a foreground service that plays live
 * stations, podcast episodes, program broadcasts and the last-hour summary. Each play path records
 * the item in the PlayerManager singleton and in streamingType, builds the player configs, and
 * then either initializes the service or reloads its running player. Player callbacks become local
 * broadcasts, and playerReceiver turns them into UI states, queue advances and error banners.
 * Main-looper Handlers re-post refreshes of the live program, the song, the stations, the played
 * time and the banner ad, and the lifecycle methods clear them. Launch intents and deep links are
 * handled only after the first station list loads.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerCallback
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.session.MediaController
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.media3.ui.TimeBar
import androidx.navigation.fragment.NavHostFragment
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import com.pe.data.Episode
import com.pe.data.LastHourSummary
import com.pe.data.ProgramBroadcast
import com.pe.data.domain.model.Station
import com.pe.data.domain.model.formattedContactPhone
import com.pe.data.ktx.slugify
import com.pe.data.network.response.radio.LiveRadio
import com.pe.data.network.response.radio.eventOrShowName
import com.pe.data.network.response.radio.eventOrShowScheduling
import com.pe.data.network.response.radio.eventUrl
import com.pe.data.network.response.radio.miniPlayerTitle
import com.pe.data.network.response.radio.songEventOrShowImg
import com.pe.data.network.response.radio.titleWithAuthor
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.PodcastsRepository
import com.pe.data.repository.StationsRepository
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.base.PlayerError
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.hasNext
import com.melnedex.peru.ktx.MarginLength
import com.melnedex.peru.ktx.createLiveStreamMediastreamConfig
import com.melnedex.peru.ktx.createMediaStreamMiniPlayerConfig
import com.melnedex.peru.ktx.createVodStreamMediastreamConfig
import com.melnedex.peru.ktx.getPlayedTime
import com.melnedex.peru.ktx.getPlayedTimeAsString
import com.melnedex.peru.ktx.getRemainingTimeAsString
import com.melnedex.peru.ktx.getTotalTimeInSeconds
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.invisible
import com.melnedex.peru.ktx.isServiceRunning
import com.melnedex.peru.ktx.loadBlurImageFromUrl
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.navigateToLogin
import com.melnedex.peru.ktx.navigateToSignUpAddInfo
import com.melnedex.peru.ktx.navigateToTematic
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.secsToHoursMinutesAndSecondsAsString
import com.melnedex.peru.ktx.showSnackBar
import com.melnedex.peru.ktx.snack
import com.melnedex.peru.ktx.startShareActivity
import com.melnedex.peru.ktx.startWhatsapp
import com.melnedex.peru.ktx.unauthorizedObserver
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.presentation.profile.ProfileActivity
import com.melnedex.peru.ui.activities.CountdownActivity
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.transform.LiveRadioStationItemTransformer
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.setSafeOnClickListener
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also listens to the station carousel: swiping to a station calls onCurrentItemChanged, which
 * selects that station, except for the first callback after firstEnter has been set.
 */
class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(), DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    /**
     * Shared constants: the action strings that updatePlayerView broadcasts to other screens,
     * refresh intervals, deep-link action values, player error codes and ad event names.
     */
    companion object {
        /**
         * Lives in the companion object, so one value is shared by every PlayerActivity instance
         * and survives activity recreation within the same process.
         * Shared across all instances. onPlayButtonClick resets it to false after closing the
         * YouTube screen.
         */
        var YOUTUBE_CLOSED = false
        /**
         * These are the same strings that updatePlayerView sends through LocalBroadcastManager, so
         * other components can register for the player's loading, pause and play states without a
         * reference to this activity.
         */
        const val ACTION_PLAYER_LOADING = "action_player_loading"
        const val ACTION_PLAYER_PAUSE = "action_player_pause"
        const val ACTION_PLAYER_PLAYING = "action_player_play"

        const val DEFAULT_TIME = 2000L
        /**
         * The live program refresh runs every 120000 ms and the song refresh every 30000 ms.
         * onPause writes the same two values as literals when it stores its resume deadlines, so
         * changing an interval here means changing the matching literal there.
         */
        const val LIVE_PROGRAM_UPDATE_TIME_MILLIS = 120000L
        const val LIVE_SONG_UPDATE_TIME_MILLIS = 30000L
        const val TOLERANCE_SONG_UPDATE_SECONDS = 30
        const val LOG = "DEVDEBUGLOG"

        /**
         * These match the action query parameter of deep links; onNewIntent and handleUriClick
         * compare against the same strings written as literals.
         */
        const val ESTATION = "estacion"
        const val PODCAST = "podcast"
        const val PLAYLIST = "playlist"
        /**
         * Codes found in the data field of embed errors; onEmbedErrors maps them, together with
         * NOT_FOUND, to PlayerError values.
         */
        const val GEO = "GEO"
        const val OFFLINE = "OFFLINE"
        const val REGISTER = "registro"
        const val EGRH = "egrh"

        /**
         * Names of IMA ad event types; onAdEvents compares type.name against the same strings
         * written as literals.
         */
        const val LOADED = "LOADED"
        const val AD_PROGRESS = "AD_PROGRESS"
        const val NOT_FOUND = "NOT_FOUND"
        const val STARTED = "STARTED"
        const val CLICKED = "CLICKED"
        const val TAPPED = "TAPPED"
        const val PAUSED = "PAUSED"
        const val RESUMED = "RESUMED"
        const val FIRST_QUARTILE = "FIRST_QUARTILE"
        const val MIDPOINT = "MIDPOINT"
        const val THIRD_QUARTILE = "THIRD_QUARTILE"
        const val SKIPPABLE_STATE_CHANGED = "SKIPPABLE_STATE_CHANGED"
        const val CONTENT_PAUSE_REQUESTED = "CONTENT_PAUSE_REQUESTED"
        const val CONTENT_RESUME_REQUESTED = "CONTENT_RESUME_REQUESTED"
        const val ALL_ADS_COMPLETED = "ALL_ADS_COMPLETED"
        /**
         * Period of the played and remaining time loop that startProgressPlayerHandler starts and
         * updatePlayerView or a scrub stops.
         */
        private const val PLAYED_TIME_WAIT_MILLIS = 1000L
    }

    /**
     * Future for a media3 MediaController; until it is assigned, only releaseController may touch
     * it, because that method checks isInitialized first.
     */
    private lateinit var controllerFuture: ListenableFuture<MediaController>
    /**
     * Null while the future is still pending or was cancelled, so reading it never waits on get().
     */
    private val controller: MediaController?
        get() =
            if (controllerFuture.isDone && !controllerFuture.isCancelled) controllerFuture.get() else null

    /**
     * Created from the first non-empty station list in setupStationsListViewModel; later lists are
     * pushed into it with updateItems instead of building a new adapter.
     */
    private lateinit var myStationsAdapter: LiveRadioPlayerStationsAdapter
    /**
     * Last live radio shown, with songs whose secBack is negative already removed;
     * onPlayButtonClick uses it to restart the live stream when the service is not running.
     */
    private var currentLiveRadio: LiveRadio? = null
    /**
     * Guards the one-time setup: only the first non-empty station list builds the carousel and
     * replays the launch intent.
     */
    private var stationsLoaded: Boolean = false

    /*If the type of streaming is STATION then the streamingType is the same station model
    * else the type of streaming is BROADCAST and the streamingType is the same program model*/
    var streamingType: StreamingType? = null
        private set

    /**
     * The same object as baseDataBinding, assigned in initView; any code that touches the player
     * layouts has to run after that.
     */
    lateinit var apBinding: ActivityPlayerBinding
    /**
     * Passed to MediastreamPlayerService.initializeService as the view the player renders into.
     */
    private lateinit var playerView: PlayerView

    //Mediastream config
    private var mediastreamConfig: MediastreamPlayerConfig? = null
    /**
     * Each play path assigns this right before setupMediaStreamPlayer reads it, so it is set
     * whenever the service is initialized or reloaded.
     */
    private lateinit var miniPlayerConfig: MediastreamMiniPlayerConfig

    //Mediastream player service
    private var mBound = false
    /**
     * Filled by onServiceConnected, while mBound records whether the binding is live; getMservice
     * returns the service only when both are in place.
     */
    private lateinit var mService: MediastreamPlayerService

    /**
     * Set by onPause only while a radio station is the current type; onResume reads it to decide
     * whether the live program and song need a catch-up refresh.
     */
    private var appBackground: Boolean = false
    /**
     * Wall-clock deadlines in milliseconds, written by onPause as the pause time plus 120000 for
     * the program and plus 30000 for the song. Example: paused at 1000000 and resumed at 1050000,
     * only the song deadline of 1030000 has passed, so only the song is refreshed.
     */
    private var appResumeProgramTime: Long? = null
    private var appResumeSongTime: Long? = null
    /**
     * Fallback summary set from outside through updatePlayerActivityLastHourSummary;
     * handleEgrhAction plays it when PlayerManager holds no summary.
     */
    private var playerActivityLastHourSummary: LastHourSummary? = null

    /**
     * Assigned inside the coroutine in registerConsentRequest; the consent callbacks read it back
     * through the activity.
     */
    private lateinit var consentInformation: ConsentInformation
    /**
     * Flips to true on the first initializeMobileAdsSDK call, which limits the SDK start and the
     * banner setup to one run even when both consent paths ask for it.
     */
    private val isMobileAdsSDKInitialized = AtomicBoolean(false)

    // Bottomsheetbehavior
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    // Sheet containers
    private lateinit var msContainer: FrameLayout

    /**
     * Banner built by showZocaloAd; refreshZocaloAd reloads it, and the refresh runnable is posted
     * only after showZocaloAd has assigned it.
     */
    private lateinit var adView: AdManagerAdView

    // Extras
    private var firstEnter = true

    /**
     * Banner refresh loop: the runnable reloads the ad and re-posts itself every 60000 ms until
     * onDestroy removes it.
     */
    private val handlerZocalo = Handler(Looper.getMainLooper())
    private val refreshRunnableZocalo = object : Runnable {
        override fun run() {
            refreshZocaloAd()
            handlerZocalo.postDelayed(this, 60000)
        }
    }

    /**
     * Registered in onCreate for configuration changes and unregistered in onDestroy.
     */
    private val darkModeReceiver = DarkModeReceiver()

    //Injects
    val playerViewModel: PlayerViewModel by viewModel()

    /**
     * Koin-injected repositories; stationsRepository supplies the list that
     * setupAutoStartLiveRadioStation searches for the start station.
     */
    val stationsRepository: StationsRepository by inject()
    val podcastRepository: PodcastsRepository by inject()
    val homeRepository: HomeRepository by inject()
    private val analytics: AudioPlayerAnalytics by inject()

    //Basics
    private val connection = object : ServiceConnection {
        // Android calls this only when the connection is lost unexpectedly, not on a normal
        // unbind, which is why stopMediastreamService clears mBound itself.
        override fun onServiceDisconnected(name: ComponentName?) {
            mBound = false
        }

        // Stores the service taken from the binder and marks it bound. If the binder is not a
        // VideoServiceBinder, the cast throws, the error is recorded and mBound stays false, so
        // getMservice keeps returning null.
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

    /**
     * Receives MediastreamPlayer events and mostly re-sends them as local broadcasts to
     * playerReceiver, so most UI changes go through one handler; onBuffering instead updates the
     * view directly.
     */
    private val playerCallback = object: MediastreamPlayerCallback {
        // Clears the connection error and marks the player ready; onReconnection and the error
        // branches of playerReceiver use playerIsReady to choose between a replay and stopping the
        // service.
        override fun onReady() {
            Log.d("PLAYERDEBUGLOG", "onReady")
            playerViewModel.onConnectionError = false
            playerViewModel.playerIsReady = true
            YOUTUBE_CLOSED = false
        }

        // Reads the data field of the embed error; a null object or a missing field gives an empty
        // string, which ends up as UNKNOWN. The error travels as the enum ordinal, so sender and
        // receiver rely on the same PlayerError order.
        override fun onEmbedErrors(error: JSONObject?) {
            val data = error?.optString("data") ?: ""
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

        // Maps the player's ERROR_TYPE string to a PlayerError. A null error sends nothing, and a
        // missing ERROR_TYPE defaults to UNKNOWN_ERROR and so to UNKNOWN.
        override fun onPlaybackErrors(error: JSONObject?) {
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
                        // Bad HTTP status is the only case also reported through
                        // playerViewModel.slackInfo, with the whole error JSON.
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

        // A new source means playback starts over: the ad frame is hidden if it is showing, and
        // the loading broadcast puts the controls into their loading state.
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

        // Shows the player frame only while an ad reports progress; the listed event types leave
        // it as it is, and every type not listed hides it.
        override fun onAdEvents(type: AdEvent.AdEventType) {
            val lyPlayerViewFrame = findViewById<FrameLayout>(R.id.lyPlayerViewFrame)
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

        // Counts a playback start for analytics only when the last-hour summary is the current
        // item, then tells the receiver to show the playing state.
        override fun onPlay() {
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

        // Shows the loading state directly rather than by broadcast, and closes any open YouTube
        // screen.
        override fun onBuffering() {
            updatePlayerView(PlayerState.Loading)
            YoutubeActivity.instance?.closeActivity()
            Log.d("PLAYERDEBUGLOG", "onBuffering")
        }

        override fun onNext() {
            Log.d("PLAYERDEBUGLOG", "onNext")
        }

        override fun onPrevious() {
            Log.d("PLAYERDEBUGLOG", "onPrevious")
        }

        // End of the current item; playerReceiver decides whether to advance to the next episode
        // or broadcast, or to rewind and pause.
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

        // Generic errors carry no code and are reported as UNKNOWN, which only pauses the UI.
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
     * Main-looper handlers for the played-time loop and the live program and song refreshes. All
     * of them are cleared in onDestroy, and updatePlayerView also clears the program and song ones
     * when the item is not a live station.
     */
    private val progressPlayerHandler by lazy { Handler(Looper.getMainLooper()) }

    private val endPlayerHandler by lazy { Handler(Looper.getMainLooper()) }

    private val updateProgramHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Built lazily with this activity so the runnable can call back into it; the liveRadio and
     * updateProgramRadio observers post it every LIVE_PROGRAM_UPDATE_TIME_MILLIS.
     */
    private val updateProgramAction by lazy {
        UpdateProgramRunnable(this)
    }

    private val updateSongHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Same pattern as the program action, posted every LIVE_SONG_UPDATE_TIME_MILLIS while a live
     * station plays.
     */
    private val updateSongAction by lazy {
        UpdateSongRunnable(this)
    }

    /**
     * Public so the station refresh runnable can re-post itself on it; initView and onResume start
     * the chain and onPause clears it.
     */
    val updateRadiosAndOutstandingsHandler by lazy { Handler(Looper.getMainLooper()) }

    // Re-posts itself so the stations and outstandings keep refreshing.
    // The interval is read from preferences on every cycle, so a changed value takes
    // effect on the next post.
    private val updateRadiosAndOutstandingsAction by lazy {
        UpdateRadiosAndOutstandingsRunnable(this)
    }

    /**
     * One receiver for the five player actions registered in registerLocalReceivers.
     * LocalBroadcastManager delivers on the main thread, so the receiver can touch views directly.
     */
    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "player_callback_on_end_action" -> {
                    // What happens at the end of an item depends on the streaming type; a null
                    // type or a live station only shows the paused state.
                    streamingType?.let { streamingType ->
                        when (streamingType) {
                            is StreamingType.LastHourSummaryType -> {
                                // Rewinds to zero and pauses so the finished summary can be played
                                // again from the start, then refreshes the time labels.
                                resetAndPausePlayer()
                                updatePlayerView(PlayerState.Pause)
                                updatePlayerPlayedTimeAndRemainingTime()
                            }
                            is StreamingType.SingleEpisodeType -> {
                                val playerManagerEpisodes = PlayerManager.getInstance()
                                // The next index is the stored position plus one, kept only inside
                                // the list bounds. Example: position 2 in a list of 3 gives 3,
                                // which is out of range, so playback is rewound and paused
                                // instead.
                                playerManagerEpisodes.currentPosition.plus(1).takeIf { index -> index >= 0 && index < playerManagerEpisodes.episodes.size }?.let { index ->
                                    playSingleEpisode(playerManagerEpisodes.episodes[index], playerManagerEpisodes.episodes)
                                } ?: run {
                                    resetAndPausePlayer()
                                    updatePlayerView(PlayerState.Pause)
                                    updatePlayerPlayedTimeAndRemainingTime()
                                }
                            }
                            is StreamingType.AllEpisodesBySeasonType -> {
                                streamingType.apply {
                                    if(hasNext()) {
                                        // currentPosition is advanced before the replay because
                                        // playCurrentEpisodeInAllEpisodesInSeason plays
                                        // type.episodes[type.currentPosition].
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
                                    if(hasNext()) {
                                        currentPosition += 1
                                        // Same advance for program broadcasts: the position moves
                                        // first, then broadcasts[currentPosition] is played.
                                        playCurrentBroadcastInAllProgramBroadcastsStreaming(streamingType)
                                    } else {
                                        resetAndPausePlayer()
                                        updatePlayerPlayedTimeAndRemainingTime()
                                        updatePlayerView(PlayerState.Pause)
                                    }
                                }
                            }
                            else -> {
                                updatePlayerView(PlayerState.Pause)
                            }
                        }
                    } ?: run {
                        updatePlayerView(PlayerState.Pause)
                    }

                }
                "player_callback_on_pause_action" -> {
                    // A pause also saves progress: handleDestroyPlayerManager stores the played
                    // seconds for on-demand items and clears the saved state for radio.
                    updatePlayerView(PlayerState.Pause)
                    handleDestroyPlayerManager()
                }
                "player_callback_on_play_action" -> {
                    updatePlayerView(PlayerState.Playing)
                }
                "player_callback_on_loading_action" -> {
                    updatePlayerView(PlayerState.Loading)
                }
                "player_callback_on_error_action" -> {
                    // The extra holds a PlayerError ordinal; getOrNull drops values outside the
                    // enum, so a bad code skips the banner and reaches only the final pause.
                    intent.extras?.getInt("player_error_type")?.let {
                        PlayerError.values().getOrNull(it)?.let { playerError ->
                            when(playerError) {
                                // Each error that shows a banner sets onConnectionError so
                                // onReconnection can replay. If the player never became ready, the
                                // service is also stopped, so the next play button press finds it
                                // stopped and configures playback from scratch.
                                PlayerError.GEOLOCATION -> {
                                    apBinding.tvErrorMessage.text = getString(R.string.error_geolocation_message)
                                    apBinding.cvErrorMessage.visible()
                                    playerViewModel.startMessageGeolocationErrorObservable()
                                    updatePlayerView(PlayerState.Pause)
                                    playerViewModel.onConnectionError = true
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
                                // Network drops show no banner; they only pause and flag the error
                                // so a reconnection replays the item.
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
                                PlayerError.UNKNOWN -> {
                                    updatePlayerView(PlayerState.Pause)
                                }
                            }
                        }
                    }

                    // Runs for every error, including an unreadable code, so this branch always
                    // ends with the controls paused.
                    updatePlayerView(PlayerState.Pause)
                }
            }
        }
    }

    /**
     * Created lazily with this activity; it is registered on the bottom sheet in
     * setupPlayerAndMiniPlayerView and called by hand in expandBottomSheetWithDelay.
     */
    private val bottomSheetCallback by lazy {
        PlayerBottomSheetCallback(this)
    }

    fun updatePlayerActivityLastHourSummary(lastHourSummary: LastHourSummary) {
        this.playerActivityLastHourSummary = lastHourSummary
    }

    fun pauseMediaStreamPlayer() {
        // Does nothing when the service is not running, because msPlayer is then null.
        msPlayer?.pause()
    }

    /**
     * Returns the service's static player only while MediastreamPlayerService is running. Any
     * exception from the check or the lookup is recorded and yields null, so every caller goes
     * through ?.
     */
    val msPlayer: MediastreamPlayer?
        get() {
        return try {
            if (isServiceRunning(
                    MediastreamPlayerService::class.java
                )
            ) {
                MediastreamPlayerService.getMsPlayer()
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("PlayerActivity getMsPlayer Exception")
            null
        }
    }

    /**
     * Returns the bound service, or null for this call while it is not bound yet. In that case it
     * also starts and binds the service, so a later call can succeed once onServiceConnected has
     * run.
     */
    private fun getMservice(): MediastreamPlayerService? {
        return try {
            if (mBound && ::mService.isInitialized) {
                mService
            } else {
                Log.e(
                    "PlayerActivity",
                    "Intento de acceso a mService antes de inicializarlo."
                )
                startAndLinkService()
                null
            }
        } catch (e: Exception) {
            Log.e(
                "PlayerActivity",
                "Error al obtener el servicio",
                e
            )
            Firebase.crashlytics.recordException(e)
            null
        }
    }

    /**
     * Each step is skipped when it is already done: there is no start while the service runs and
     * no bind while mBound is true.
     */
    private fun startAndLinkService() {
        if (!isServiceRunning(MediastreamPlayerService::class.java)) {
            // Solo iniciamos el servicio si no está en ejecución
            val serviceIntent = Intent(this, MediastreamPlayerService::class.java)
            serviceIntent.action =
                "${packageName}.action.startforeground"
            ContextCompat.startForegroundService(this, serviceIntent)
            Log.d("PlayerActivity", "Servicio iniciado en primer plano.")
        }
        if (!mBound) {
            // Solo enlazamos el servicio si no está enlazado
            val bindIntent = Intent(this, MediastreamPlayerService::class.java)
            playerBindService(bindIntent)
            Log.d("PlayerActivity", "Intentando vincular el servicio...")
        }
    }

    /**
     * The play button has two paths. While a YouTube screen is open or was reported closed, it
     * closes that screen, replays the stored item and clears the flag. Otherwise it checks the
     * service on the IO dispatcher: a stopped service is started with the last live radio or the
     * stored PlayerManager item, and a running one toggles between play and pause.
     */
    fun onPlayButtonClick() {
        if (YoutubeActivity.instance == null && !YOUTUBE_CLOSED)
        {
            lifecycleScope.launch {
                val isRunning = withContext(Dispatchers.IO) {
                    isServiceRunning(MediastreamPlayerService::class.java)
                }
                if (!isRunning) {
                    if (currentLiveRadio != null) {
                        configureMediaStream(currentLiveRadio!!.station, true)
                    } else {
                        updatePlayerWithValues()
                    }
                } else {
                    // The service may stop between the check and this read; a null player ends the
                    // click without any action.
                    val mPlayer = msPlayer
                            ?: return@launch
                    mPlayer.let { mediastreamPlayer ->
                        if (mediastreamPlayer.isPlaying()) {
                            mediastreamPlayer.pause()
                        } else {
                            mediastreamPlayer.play()
                        }
                    }
                }
            }
        }
        else
        {
            YoutubeActivity.instance?.closeActivity()
            updatePlayerWithValues()
            YOUTUBE_CLOSED = false
        }
    }

    /**
     * Checks if the media stream service is running.
     * @param context The context in which the service runs.
     * @return true if the service is running, false otherwise.
     */
    suspend fun isMediastreamServiceRunning(context: Context): Boolean {
        // The check runs on the IO dispatcher, so a caller on the main thread suspends instead of
        // blocking.
        return withContext(Dispatchers.IO) {
            context.isServiceRunning(MediastreamPlayerService::class.java)
        }
    }

    /**
     * Both configs are required; when either is null, only a Crashlytics log is written and
     * nothing plays. msContainer is looked up first if it was never set, because initializeService
     * needs the container.
     */
    private fun setupMediaStreamPlayer(mediastreamConfig: MediastreamPlayerConfig?, miniPlayerConfig: MediastreamMiniPlayerConfig?) {
        try {
            if (!::msContainer.isInitialized) {
                msContainer = findViewById(R.id.lyPlayerViewFrame)
            }
            if (mediastreamConfig != null && miniPlayerConfig != null) {
                if (::msContainer.isInitialized) {
                    setupMediastreamService(
                        this,
                        mediastreamConfig,
                        miniPlayerConfig
                    )
                } else {
                    Firebase.crashlytics.log("No msContainer $msContainer")
                    msContainer = findViewById(R.id.lyPlayerViewFrame)
                    setupMediastreamService(
                        this,
                        mediastreamConfig,
                        miniPlayerConfig
                    )
                }
            } else {
                Firebase.crashlytics.log("No config $mediastreamConfig - or - No miniPlayerConfig $miniPlayerConfig")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("Container $msContainer")
        }
    }

    /**
     * unbindService throws IllegalArgumentException when this connection is not bound, for example
     * after an earlier stop; that case is caught and printed.
     */
    private fun unbindPlayerService() {
        try {
            unbindService(connection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Stops and unbinds the service, then clears mBound by hand because no disconnect callback
     * follows a normal unbind. The next play therefore goes through initializeService again.
     */
    private fun stopMediastreamService() {
        try {
            stopService(Intent(this, MediastreamPlayerService::class.java))
            unbindPlayerService()
            mBound = false
        } catch (e: Exception) {
            println("Exception $e")
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
        }
    }

    /**
     * Guarded because controllerFuture is lateinit and may never have been assigned.
     */
    private fun releaseController() {
        if (::controllerFuture.isInitialized) {
            MediaController.releaseFuture(controllerFuture)
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; mBound is set later in onServiceConnected,
     * not here.
     */
    private fun playerBindService(intent: Intent) {
        if (!mBound) { // Check if the service is already bound
            bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * On first start it broadcasts loading, hands the configs, container, view and callback to
     * initializeService, then starts the service in the foreground and binds it. When the service
     * already runs, the existing player is reloaded with the new config and the mini player config
     * is replaced. Being offline at that point sets onConnectionError, so onReconnection replays
     * the item.
     */
    private fun setupMediastreamService(context: Context, mediastreamConfig: MediastreamPlayerConfig, miniPlayerConfig: MediastreamMiniPlayerConfig)
    {
        try {
            if (!isServiceRunning(MediastreamPlayerService::class.java)) {
                LocalBroadcastManager.getInstance(applicationContext)
                    .sendBroadcast(Intent("player_callback_on_loading_action"))

                MediastreamPlayerService.initializeService(
                    context, //Context
                    this, //Activity
                    mediastreamConfig, //MediastreamPlayerConfig
                    msContainer, //FrameLayout msPlayer container
                    playerView, //PlayerView
                    miniPlayerConfig, //MediastreamMiniPlayerConfig
                    false,
                    mediastreamConfig.accountID ?: "",
                    playerCallback
                )

                val serviceIntent = Intent(context, MediastreamPlayerService::class.java)
                serviceIntent.action = context.packageName + ".action.startforeground"
                ContextCompat.startForegroundService(context, serviceIntent)
                playerBindService(serviceIntent)
            } else {
                Log.d("MARTADEBUG", "isServiceRunning")
                msPlayer?.reloadPlayer(mediastreamConfig)
                getMservice()?.overrideCurrentMiniPlayerConfig(miniPlayerConfig)
                if (!DeviceUtil.isConnected) {
                    playerViewModel.onConnectionError = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("Error en setupMediastreamService")
            Firebase.crashlytics.log("Container: $msContainer")
            Firebase.crashlytics.log("Config accountID: ${mediastreamConfig.accountID}")
        }
    }

    /**
     * Seeks before pausing so a later play starts at zero; both calls are skipped when the service
     * is not running.
     */
    private fun resetAndPausePlayer() {
        val msPlayer = this.msPlayer
        msPlayer?.seekTo(0)
        msPlayer?.pause()
    }

    /**
     * Records the summary in PlayerManager and streamingType first, so the UI and a later resume
     * see it even when playback cannot start offline. startAt is the resume point passed into the
     * VOD config.
     */
    fun playLastHourSummary(lastHourSummary: LastHourSummary, autoplay: Boolean = true, startAt: Int = 0) {
        PlayerManager.getInstance().typeStation = TypeStation.LAST_HOUR
        PlayerManager.getInstance().lastHourSummary = lastHourSummary
        // Keeps the update-time text from an earlier call; only when PlayerManager has none is it
        // read from the text view on screen.
        val lastHourSummaryUpdatedTime = PlayerManager.getInstance().lastHourSummaryUpdatedTime.ifEmpty {
            findViewById<TextView>(R.id.txtLastHourSummaryUpdatedTime).text.toString()
        }
        PlayerManager.getInstance().lastHourSummaryUpdatedTime = lastHourSummaryUpdatedTime
        streamingType = StreamingType.LastHourSummaryType(lastHourSummary)
        updateLastHourSummaryPlayerView(lastHourSummary, lastHourSummaryUpdatedTime)
        // Playback is configured only when the player has been ready before or the device is
        // online now; otherwise only the views change.
        if (playerViewModel.playerIsReady || DeviceUtil.isConnected) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                context = this,
                mediastreamId = lastHourSummary.mid,
                mscustomerId = preferences.msCustomerId,
                autoplay = autoplay,
                startAt = startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(context = this) {
                description = lastHourSummaryUpdatedTime
            }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }

    override fun getViewModel(): PlayerViewModel = playerViewModel

    /**
     * Looks up the views before the observers and setups below, which use apBinding and
     * playerView.
     */
    override fun initView(savedInstanceState: Bundle?) {

        playerView = this.findViewById(R.id.viewExoPlayer)
        msContainer = this.findViewById(R.id.lyPlayerViewFrame)

        apBinding = baseDataBinding

        registerErrorObserver(playerViewModel)
        unauthorizedObserver(playerViewModel)
        playerViewModel.showConnectionMessage.observe(this, showErrorMessageObserver)

        progressBarScrub()
        setupMessageErrorViewModel()
        setupStationsViewModel()
        setupPopupSignIn()

        // Starts the station refresh loop with the interval from preferences, removing any pending
        // post first so that only one chain runs.
        val msRefresh = preferences.milliStationRefresh
        updateRadiosAndOutstandingsHandler.removeCallbacks(updateRadiosAndOutstandingsAction)
        updateRadiosAndOutstandingsHandler.postDelayed(
            updateRadiosAndOutstandingsAction,
            msRefresh
        )
    }

    /**
     * Receivers are registered here and removed in onDestroy. The launch intent is not handled now
     * but once the first station list arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val incomingIntent: Intent = intent
        setupStationsListViewModel(incomingIntent)

        registerDarkModeReceiver()
        registerLocalReceivers()
        registerTokenAndTematicVerifier()
        registerConsentRequest()
    }

    /**
     * Empty lists are ignored. The first non-empty list builds the carousel and only then replays
     * the launch intent through onNewIntent, so deep links run with the station list in place.
     * Later lists only refresh the adapter.
     */
    private fun setupStationsListViewModel(incomingIntent: Intent) {
        playerViewModel.stations.observe(this)
        { stations ->
            if (stations.isNotEmpty()) {
                if (!stationsLoaded) {
                    stationsLoaded = true
                    setupPlayerAndMiniPlayerView(stations)
                    onNewIntent(incomingIntent)
                } else {
                    myStationsAdapter.updateItems(stations)
                }
            }
        }
    }

    /**
     * Runs on an IO coroutine. The UMP update callback may show the consent form and start ads
     * when they are allowed. The canRequestAds check right after the request uses the consent
     * state already known, so ads can start before the update returns. Both paths meet in
     * initializeMobileAdsSDK, whose body runs once.
     */
    private fun registerConsentRequest() {
        CoroutineScope(Dispatchers.IO).launch {
            val params = ConsentRequestParameters.Builder().build()
            val activity = this@PlayerActivity

            consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity
                    ) { loadAndShowError ->
                        loadAndShowError?.also {
                            Log.d("PLAYERDEBUG", it.message)
                        }

                        if (activity.consentInformation.canRequestAds()) {
                            initializeMobileAdsSDK()
                        }
                    }
                }, {
                    Log.d("PLAYERDEBUG", it.message)
                })

            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSDK()
            }
        }
    }

    /**
     * getAndSet lets only the first caller through; every later call returns at once.
     */
    private fun initializeMobileAdsSDK() {
        if (isMobileAdsSDKInitialized.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}

        // The caller may be on an IO thread, so the banner is built on the UI thread, and its
        // refresh loop first fires 60000 ms later.
        runOnUiThread {
            showZocaloAd()
            handlerZocalo.postDelayed(refreshRunnableZocalo, 60000)
        }

    }

    /**
     * Plays one episode while keeping the whole list for next and previous. The stored position is
     * the episode's index by id, or -1 when it is not in the list; the end handler then computes
     * -1 plus 1 and continues with index 0.
     */
    fun playSingleEpisode(
        episode: Episode,
        allEpisodes: List<Episode>,
        autoplay: Boolean = true,
        startAt: Int = 0
    ) {

        PlayerManager.getInstance().typeStation = TypeStation.EPISODE

        PlayerManager.getInstance().episodes = allEpisodes
        PlayerManager.getInstance().episode = episode
        PlayerManager.getInstance().currentPosition =
            allEpisodes.indexOfFirst { it.id == episode.id }

        streamingType = StreamingType.SingleEpisodeType(episode)
        updateEpisodePlayerView(episode, allEpisodes)

        // Same gate as in playLastHourSummary: the player was ready before, or the device is
        // online now.
        if (playerViewModel.playerIsReady || DeviceUtil.isConnected) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                this,
                episode.mediaStreamData.mediaStreamId,
                preferences.msCustomerId,
                autoplay,
                startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(
                this
            ) { songName = episode.title }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }


    /**
     * Writes the season context into PlayerManager and plays type.episodes[type.currentPosition];
     * callers move currentPosition before calling it.
     */
    private fun playCurrentEpisodeInAllEpisodesInSeason(
        type: StreamingType.AllEpisodesBySeasonType,
        autoplay: Boolean = true,
        startAt: Int = 0
    ) {

        PlayerManager.getInstance().typeStation = TypeStation.PODCAST

        PlayerManager.getInstance().podcastId = type.podcastId
        PlayerManager.getInstance().seasonId = type.seasonId
        PlayerManager.getInstance().episodes = type.episodes
        PlayerManager.getInstance().currentPosition = type.currentPosition

        streamingType = type
        val currentEpisode = type.episodes[type.currentPosition]
        updateEpisodePlayerView(currentEpisode, type.episodes)

        if (playerViewModel.playerIsReady || DeviceUtil.isConnected) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                this,
                currentEpisode.mediaStreamData.mediaStreamId,
                preferences.msCustomerId,
                autoplay,
                startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(
                this
            ) { songName = currentEpisode.title }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }

    /**
     * Same flow as the season path but for program broadcasts, reading broadcasts[currentPosition]
     * and that broadcast's mediastream mid.
     */
    private fun playCurrentBroadcastInAllProgramBroadcastsStreaming(
        type: StreamingType.AllProgramBroadcastsType,
        autoplay: Boolean = true,
        startAt: Int = 0
    ) {

        PlayerManager.getInstance().typeStation = TypeStation.PROGRAM

        PlayerManager.getInstance().programId = type.programId
        PlayerManager.getInstance().allBroadcasts = type.broadcasts
        PlayerManager.getInstance().currentPosition = type.currentPosition

        Log.d("PLAYERDEBUG playCurrentBroadcastInAllProgramBroadcastsStreaming", type.toString())

        streamingType = type
        val currentBroadcast = type.broadcasts[type.currentPosition]
        updateBroadcastPlayerView(currentBroadcast, type.broadcasts)

        if (playerViewModel.playerIsReady || DeviceUtil.isConnected) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                this,
                currentBroadcast.mediastream.mid,
                preferences.msCustomerId,
                autoplay,
                startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(
                this
            ) { songName = currentBroadcast.title }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }


    /**
     * A RESULT_OK result with YOUTUBE_CLOSED true sets the shared flag, so the next play button
     * press replays the stored item instead of toggling the player.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Check for the result code

        if (resultCode == Activity.RESULT_OK) {
            // Check if extra data is present in the intent
            if (data != null) {
                val isClosed = data.getBooleanExtra("YOUTUBE_CLOSED", false)
                if (isClosed) {
                    YOUTUBE_CLOSED = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The welcome snackbar shows once for a logged-in, non-anonymous user, because the
        // preference is turned off right after it is shown.
        if (preferences.isUserLoggedIn() && !preferences.isAnonymousLogin()) {
            // if check register and sesion
            if (preferences.shouldShowWelcomeMessage()) {
                showSnackBar("Bienvenido", margin = MarginLength.SHORT_MARGIN)
                preferences.setShouldShowWelcomeMessage(false)
            }
        }
        // Restarts the station refresh loop that onPause cleared.
        updateRadiosAndOutstandingsHandler.removeCallbacks(updateRadiosAndOutstandingsAction)
        updateRadiosAndOutstandingsHandler.postDelayed(
            updateRadiosAndOutstandingsAction,
            preferences.milliStationRefresh
        )
        // Back from the background on live radio: each deadline set in onPause that has passed
        // gets a refresh one second later. The same onPause branch that sets appBackground also
        // sets both deadlines.
        if (appBackground && PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
            appBackground = false
            val triggerTime = System.currentTimeMillis()
            if (triggerTime > appResumeProgramTime!!) {
                updateProgramHandler.removeCallbacks(updateProgramAction)
                updateProgramHandler.postDelayed(updateProgramAction, 1000)
            }
            if (triggerTime > appResumeSongTime!!) {
                updateSongHandler.removeCallbacks(updateSongAction)
                updateSongHandler.postDelayed(updateSongAction, 1000)
            }
        }

        analytics.logScreenView(screenName = "PlayerScreen", screenClass = "PlayerActivity")
    }

    override fun onPause() {
        super.onPause()
        try {

            // For live radio, a deadline that is still in the future is kept and its pending
            // refresh is left alone; a passed or missing deadline is replaced and that handler's
            // posts are cleared.
            if (PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
                appBackground = true
                val triggerTime = System.currentTimeMillis()
                if (appResumeProgramTime != null) {
                    if (triggerTime > appResumeProgramTime!!) {
                        appResumeProgramTime = 120000L + triggerTime
                        updateProgramHandler.removeCallbacksAndMessages(updateProgramAction)
                        updateProgramHandler.removeCallbacksAndMessages(null)
                    }
                } else {
                    appResumeProgramTime = 120000L + triggerTime
                    updateProgramHandler.removeCallbacksAndMessages(updateProgramAction)
                    updateProgramHandler.removeCallbacksAndMessages(null)
                }
                if (appResumeSongTime != null) {
                    if (triggerTime > appResumeSongTime!!) {
                        appResumeSongTime = triggerTime + 30000L
                        updateSongHandler.removeCallbacksAndMessages(updateSongAction)
                        updateSongHandler.removeCallbacksAndMessages(null)
                    }
                } else {
                    appResumeSongTime = triggerTime + 30000L
                    updateSongHandler.removeCallbacksAndMessages(updateSongAction)
                    updateSongHandler.removeCallbacksAndMessages(null)
                }
            }
            //Cleans history of all Handler
            updateRadiosAndOutstandingsHandler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            Firebase.crashlytics.log("onPause from PlayerActivity")
        }
    }

    // activity observers
    private fun registerTokenAndTematicVerifier() {
        // Starts the token and thematic checks in the view model; the observers then open the
        // sign-up, login or thematic screen when the matching flag turns true.
        playerViewModel.playerVerifyToken()
        playerViewModel.activeGeographicScreen.observe(this@PlayerActivity) { active ->
            if (active == true) {
                // navigate here
                navigateToSignUpAddInfo()
            }
        }
        playerViewModel.activeLoginScreen.observe(this@PlayerActivity) { active ->
            if (active == true) {
                navigateToLogin()
            }
        }
        playerViewModel.playerVerifyTematic()
        playerViewModel.activeTematicScreen.observe(this@PlayerActivity) { active ->
            if (active == true) {
                // navigate here
                navigateToTematic()
            }
        }
    }

    /**
     * One receiver with five filters, each registered separately; the single unregisterReceiver
     * call in onDestroy removes all of them.
     */
    private fun registerLocalReceivers() {
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            playerReceiver,
            IntentFilter("player_callback_on_play_action"),
        )
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            playerReceiver,
            IntentFilter("player_callback_on_pause_action"),
        )
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            playerReceiver,
            IntentFilter("player_callback_on_loading_action"),
        )
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            playerReceiver,
            IntentFilter("player_callback_on_end_action"),
        )
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            playerReceiver,
            IntentFilter("player_callback_on_error_action"),
        )
    }

    // handler bundle with analytics
    private fun handlerBundle(mainIntent: Intent) {
        // Handles notification extras. Analytics runs first: an open-hash event when click_action
        // is set, otherwise an open-station event when both a station id and a hash exist. Routing
        // then takes the first match among the click_action deep link, the newVersion store
        // redirect, the station id, a radio extra of 0 or more, and the default restore.
        mainIntent.extras?.let { extras ->
            var stationIdDynamicLink = getStationIdFromBundle(extras)
            val clickAction = extras.getString("click_action")?.takeIf { it.isNotEmpty() }
            val hashId = extras.getString("alert_hash", "").takeIf { it.isNotBlank() } ?: ""
            // newVersion arrives as a string; anything other than true, ignoring case, counts as
            // false.
            val newVersion = extras.getString("newVersion", false.toString())?.toBoolean() ?: false

            // logic parameters
            if (clickAction != null && clickAction.isNotEmpty()) {
                // stationIdDynamicLink may be null here, in which case the event carries the text
                // null.
                analytics.submitEvent("notification_openHash", hashId, stationIdDynamicLink.toString(), "foreground")
            } else if (stationIdDynamicLink != null && hashId != "") {
                analytics.submitEvent("notification_openStation", hashId, stationIdDynamicLink.toString(), "foreground")
            }

            // handle strategy
            if (clickAction != null) {
                val deepLink = Uri.parse(clickAction)
                handleUriClick(deepLink, mainIntent)
            } else if (newVersion) {
                navigateToStore()
                finish()
            } else if (stationIdDynamicLink != null) {
                // The UI switches to the live player before the station loads;
                // setupAutoStartLiveRadioStation then reads rpId from the bundle.
                playerUIBroadcastToLive()
                val args =
                    Bundle().apply {
                        putInt("rpId", stationIdDynamicLink)
                    }
                resetMediaStreamToLoadMainStation(args)
            } else if (mainIntent.getIntExtra("radio", -1) >= 0) {
                val args =
                    Bundle().apply {
                        putInt("rpId", mainIntent.getIntExtra("radio", -1))
                    }
                resetMediaStreamToLoadMainStation(args)
            } else {
                handleDefaultIntent(mainIntent)
            }
        }
    }

    /**
     * If the summary is already the current item, this acts like the play button. Otherwise it
     * switches to the broadcast UI and plays the summary from PlayerManager, or else the one
     * stored in the activity. With no streaming type at all, it plays the activity's summary if
     * one was set.
     */
    private fun handleEgrhAction() {
        streamingType?.let {
            var result = true
            when (it) {
                is StreamingType.LastHourSummaryType -> onPlayButtonClick()
                else -> {
                    playerUILiveToBroadcast()
                    PlayerManager.getInstance().lastHourSummary?.let { summary ->
                        playLastHourSummary(summary)
                    } ?: run {
                        playerActivityLastHourSummary?.let { summary ->
                            playLastHourSummary(summary)
                        } ?: run {
                            result = false
                        }
                    }
                }
            }
            if (result) {
                return
            }
        }

        playerActivityLastHourSummary?.let { summary ->
            playLastHourSummary(summary)
        }
    }

    /**
     * Closes the YouTube screen, waits 2000 ms, then switches to the live UI, pops back to
     * mainFragment and loads the station named by the id query parameter. If the nav host is not
     * found, nothing loads.
     */
    private fun handleStationAction(intent: Intent) {
        // Doing return to STREAMING UI
        YoutubeActivity.instance?.closeActivity()
        Handler(Looper.getMainLooper()).postDelayed(
            {
                playerUIBroadcastToLive()
                // A missing or non-numeric id becomes -1. setupAutoStartLiveRadioStation finds no
                // station with that id and falls back to the saved start station, with autoplay
                // forced on because rpId is present.
                val stationIDParam = intent.data?.getQueryParameter("id")?.toIntOrNull() ?: -1
                // Returns to the main fragment before loading the station
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                val navController = navHostFragment?.navController
                navController?.let {
                    it.popBackStack(R.id.mainFragment, false)
                    val args = Bundle().apply { putInt("rpId", stationIDParam) }
                    resetMediaStreamToLoadMainStation(args)
                }
            },
            2000L,
        )
    }

    /**
     * Reads the podcast, station and episode ids from the query; without a usable pid it loads the
     * main station instead. PodcastActionHandler runs once the activity is resumed.
     */
    private fun handlePodcastAction(intent: Intent) {
        val podcastId = intent.data?.getQueryParameter("pid")?.toIntOrNull() ?: -1
        val stationId = intent.data?.getQueryParameter("sid")?.toIntOrNull() ?: -1
        val episodeId = intent.data?.getQueryParameter("eid")?.toIntOrNull() ?: -1
        if (podcastId != -1) {
            playerUILiveToBroadcast()
            lifecycleScope.launchWhenResumed { PodcastActionHandler(stationId, this@PlayerActivity, podcastId, episodeId).run() }
        } else {
            resetMediaStreamToLoadMainStation()
        }
    }

    /**
     * Restores playback first, then sends anonymous users to login and other users to their
     * profile.
     */
    private fun handleRegisterAction(intent: Intent) {
        handleDefaultIntent(intent)
        if (preferences.isAnonymousLogin()) {
            navigateToLogin()
        } else {
            // If the user is already logged
            // let's show him the profile screen
            startActivity(Intent(this@PlayerActivity, ProfileActivity::class.java))
        }
    }

    /**
     * After a theme change, signalled by isChangeConfiguration from DarkModeReceiver, the intent
     * is ignored and the stored item is replayed. Otherwise ACTION_VIEW deep links go through
     * action routing. Other intents go to handlerBundle when they carry extras, or to default
     * handling when their action is not the main action.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (PlayerManager.getInstance().isChangeConfiguration) {
            Log.d("SAMUELDEBUG", "STEP1")
            updateConfigPlayer()
        } else {
            // deeplink section
            if (intent.action == Intent.ACTION_VIEW) {
                Log.d("SAMUELDEBUG", "STEP2")
                val uri: Uri? = intent.data
                val intentAction = uri?.getQueryParameter("action")
                // the deep link actions run once this job completes
                val jobForOnNewIntent =
                    lifecycleScope.launchWhenResumed { NewIntentDelay().run() }

                // Known actions wait for the NewIntentDelay job; invokeOnCompletion runs the
                // handler when the job completes and also when it is cancelled. registro runs at
                // once, and an unknown action falls through to the checks below.
                intentAction?.let { action ->
                    when (action) {
                        "estacion" -> {
                            jobForOnNewIntent.invokeOnCompletion {
                                handleStationAction(intent)
                            }
                            return
                        }
                        "podcast" -> {
                            jobForOnNewIntent.invokeOnCompletion {
                                handlePodcastAction(intent)
                            }
                            return
                        }
                        "playlist" -> {
                            jobForOnNewIntent.invokeOnCompletion {
                                handlePodcastAction(intent)
                            }
                            return
                        }
                        "egrh" -> {
                            jobForOnNewIntent.invokeOnCompletion {
                                handleEgrhAction()
                            }
                            return
                        }
                        "registro" -> {
                            handleRegisterAction(intent)
                            return
                        }
                    }
                }

                // Deep links with no known action continue here: extras take priority, and plain
                // data URIs are re-fired after 2000 ms.
                if (intent.extras != null) {
                    Log.d("SAMUELDEBUG", "STEP2 A")
                    // bundle section
                    handlerBundle(intent)
                } else if (intent.action != "$packageName.action.main") {
                    Log.d("SAMUELDEBUG", "STEP2 B")
                    if (intent.data != null) {
                        Log.d("SAMUELDEBUG", "STEP2 C")
                        // intent section
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // The same URI is fired again as a new ACTION_VIEW intent after 2
                                // seconds when it does not resolve to this app, then default
                                // handling runs.
                                val viewIntent = Intent(Intent.ACTION_VIEW, intent.data)
                                if (viewIntent.resolveActivity(packageManager)?.packageName != packageName) {
                                    startActivity(viewIntent)
                                }
                                handleDefaultIntent(intent)
                            },
                            2000,
                        )
                    } else {
                        Log.d("SAMUELDEBUG", "STEP2 D")
                        handleDefaultIntent(intent)
                    }
                }
            } else if (intent.extras != null) {
                Log.d("SAMUELDEBUG", "STEP3")
                // bundle section
                handlerBundle(intent)
            } else if (intent.action != "$packageName.action.main") {
                Log.d("SAMUELDEBUG", "STEP4" + intent.action + "---" + intent.toString())
                handleDefaultIntent(intent)
            } else {
                Log.d("SAMUELDEBUG", "STEP5")
            }
        }
    }

    /**
     * Same action routing as onNewIntent, but for a click_action URI from notification extras and
     * without the delay job. Unknown actions close YouTube and open the URI with ACTION_VIEW after
     * 2000 ms.
     */
    private fun handleUriClick(uri: Uri, mainIntent: Intent) {
        when (uri.getQueryParameter("action")) {
            "estacion" -> {
                val intent = Intent().apply { data = uri }
                handleStationAction(intent)
            }

            "podcast", "playlist" -> {
                val intent = Intent().apply { data = uri }
                handlePodcastAction(intent)
            }

            "registro" -> handleRegisterAction(mainIntent)

            "egrh" -> handleEgrhAction()

            else -> {
                YoutubeActivity.instance?.closeActivity()
                Handler(Looper.getMainLooper()).postDelayed(
                    { startActivity(Intent(Intent.ACTION_VIEW, uri)) },
                    2000
                )
            }
        }
    }

    /**
     * rpId may come as a string or as an int. For example, "42" gives 42, "abc" gives null, an int
     * 7 gives 7 and an int -1 gives null. getString returns null for a value that is not a string,
     * which sends the int case to getInt.
     */
    private fun getStationIdFromBundle(bundle: Bundle): Int? = when {
        bundle.containsKey("rpId") -> {
            val stationId = bundle.getString("rpId")
            if (!stationId.isNullOrBlank()) stationId.toIntOrNull()
            else bundle.getInt("rpId", -1).takeIf { it != -1 }
        }
        else -> null
    }

    /**
     * Three cases in order. If a player already exists and no YouTube screen is open, nothing
     * changes; a login refresh only rebuilds the options menu; otherwise the saved PlayerManager
     * JSON is restored. No saved state, or an empty one, loads the main station with the intent's
     * extras.
     */
    private fun handleDefaultIntent(intent: Intent) {
        try {
            val hasSingInInfo = intent.extras?.getBoolean("refresh_login_information") ?: false
            // isPlaying means only that a player object exists, not that audio is currently
            // playing.
            val isPlaying = msPlayer?.msPlayer != null && YoutubeActivity.instance == null
            when {
                isPlaying -> Unit
                hasSingInInfo -> invalidateOptionsMenu()
                else -> {
                    preferences.lastPlayerManager?.let {
                        if (it.isNotEmpty()) {
                            CoroutineScope(Dispatchers.IO).launch {
                                // Parsed off the main thread. Only lastPlayedSeconds is copied
                                // into the singleton before the replay, so the type and the item
                                // come from the singleton already in memory.
                                val lastManager = Gson().fromJson(it, PlayerManager::class.java)
                                withContext(Dispatchers.Main) {
                                    PlayerManager.getInstance().lastPlayedSeconds = lastManager.lastPlayedSeconds
                                    updatePlayerWithValues()
                                }
                            }
                        } else {
                            resetMediaStreamToLoadMainStation(intent.extras)
                        }
                    } ?: resetMediaStreamToLoadMainStation(intent.extras)
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Firebase.crashlytics.recordException(exception)
        }
    }

    /**
     * Radio has no resume point, so its saved state is cleared. Other types store the played
     * seconds from the controller view and save the whole singleton as JSON, which
     * handleDefaultIntent later reads back.
     */
    private fun handleDestroyPlayerManager() {
        if (PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
            preferences.clearLastPlayerManager()
        } else {
            val currentTime =
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.viewBroadcastPlayerControllerView.getPlayedTime()
            PlayerManager.getInstance().lastPlayedSeconds = currentTime
            preferences.saveLastPlayerManager(PlayerManager.getJsonInstance())
        }
    }

    /**
     * Full teardown used by onDestroy: the UI is paused, the service is stopped and unbound, the
     * countdown ends and YouTube is closed.
     */
    fun handleDestroy() {
        updatePlayerView(PlayerState.Pause)
        stopMediastreamService()
        CountdownActivity.destroyCountDown()
        YoutubeActivity.instance?.closeActivity()
    }


    /**
     * State is saved first, while the controller view still holds the played time; then the
     * handlers, the receivers and the ad loop are cleared before handleDestroy stops the service.
     */
    override fun onDestroy() {
        handleDestroyPlayerManager()
        unregisterReceiver(darkModeReceiver)
        progressPlayerHandler.removeCallbacksAndMessages(null)
        endPlayerHandler.removeCallbacksAndMessages(null)
        updateProgramHandler.removeCallbacksAndMessages(null)
        updateSongHandler.removeCallbacksAndMessages(null)
        updateRadiosAndOutstandingsHandler.removeCallbacksAndMessages(null)
        playerViewModel.clear()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(playerReceiver)
        handlerZocalo.removeCallbacks(refreshRunnableZocalo)
        handleDestroy()

        super.onDestroy()
    }

    /**
     * The popup shows only for a user without a token who still allows the tooltip, and only when
     * the server sent popup text; an empty text hides it either way.
     */
    fun refreshPopupSignIn() {
        val shouldShowPopup = preferences.shouldShowLoginTooltip()

        apBinding.includePopup.popupRegister.visibility =
            if (preferences.isUserWithToken() || !shouldShowPopup)
                View.GONE
            else
                View.VISIBLE

        val tooltipTextFromServer = preferences.popupText
        if (tooltipTextFromServer.isNullOrEmpty()) {
            apBinding.includePopup.popupRegister.visibility = View.GONE
        } else {
            apBinding.includePopup.tvPopupText.text = tooltipTextFromServer
        }
    }


    /**
     * enableLoginTooltip runs on every initView, before No thanks can call disableLoginTooltip and
     * hide the popup.
     */
    private fun setupPopupSignIn() {
        preferences.enableLoginTooltip()

        apBinding.includePopup.btnGo.setOnClickListener { navigateToLogin() }
        apBinding.includePopup.btnNoThanks.setOnClickListener {
            preferences.disableLoginTooltip()
            apBinding.includePopup.popupRegister.visibility = View.GONE
        }
    }

    /**
     * Skipped while a theme-change replay is pending. The start id is rpId from the bundle or the
     * saved start station, and an id not found in the repository's list falls back to the saved
     * start station. Autoplay is forced when rpId is present and otherwise follows the preference.
     * With no station at all, the first view-model station is selected without autoplay; if there
     * is none, firstEnter is cleared so that swipes select stations.
     */
    private fun setupAutoStartLiveRadioStation(bundle: Bundle?) {
        if (PlayerManager.getInstance().isChangeConfiguration) return

        val stationStartId: Int? = when {
            bundle?.containsKey("rpId") == true ->
                bundle.getInt("rpId")
            else -> {
                preferences.myStartStationId
            }
        }
        val autoPlayOnRadioOpen = preferences.isAutoPlayEnabled()
        val startStation = stationsRepository.getStations().find { it.id == stationStartId }?.id
            ?: preferences.myStartStationId

        if (startStation != null) {
            val autoPlay = if (bundle?.containsKey("rpId") == true) true else autoPlayOnRadioOpen
            selectStation(startStation, autoPlay)
        } else {
            // Reached only when the saved start station is also null.
            val firstStationId = playerViewModel.getFirstStation()?.id
            if (firstStationId != null) {
                selectStation(firstStationId, false)
            } else {
                firstEnter = false
            }
        }
    }

    private fun setupStationsViewModel() {
        playerViewModel.liveRadio.observe(this) { radio ->
            radio ?: return@observe

            // Songs with a negative secBack are dropped before display, both on the first load
            // here and in later song updates.
            val sanitizedLiveSong = radio.liveSong?.takeIf { it.secBack >= 0 }
            val sanitizedRadio = radio.copy(liveSong = sanitizedLiveSong)

            currentLiveRadio = sanitizedRadio
            updateLiveRadioPlayerView(sanitizedRadio)
            streamingType = StreamingType.StationType(sanitizedRadio)

            // Starts the program and song refresh chains; selectStation clears earlier posts
            // before a new station loads.
            updateProgramHandler.postDelayed(updateProgramAction, LIVE_PROGRAM_UPDATE_TIME_MILLIS)
            updateSongHandler.postDelayed(updateSongAction, LIVE_SONG_UPDATE_TIME_MILLIS)
        }

        playerViewModel.updateProgramRadio.observe(this) { radio ->
            radio ?: return@observe
            val playerManager = PlayerManager.getInstance()
            // Program updates apply only while the same live station is still selected. A stale
            // response is dropped, and the chain stops until a new station starts it again.
            if (playerManager.typeStation == TypeStation.RADIO && radio.station.id == playerManager.stationId) {
                currentLiveRadio = currentLiveRadio?.copy(
                    station = radio.station,
                    currentEvent = radio.currentEvent,
                    currentShow = radio.currentShow
                ) ?: return@observe
                updateLiveRadioPlayerView(currentLiveRadio!!)
                updateProgramHandler.postDelayed(updateProgramAction, LIVE_PROGRAM_UPDATE_TIME_MILLIS)
            }
        }

        playerViewModel.updateSongRadio.observe(this) { song ->
            song ?: return@observe
            val playerManager = PlayerManager.getInstance()
            // Song updates only require radio to be the current type; without a current radio the
            // update is dropped and the chain is not re-posted.
            if (playerManager.typeStation == TypeStation.RADIO) {
                currentLiveRadio = currentLiveRadio?.copy(liveSong = song.takeIf { it.secBack >= 0 }) ?: return@observe
                updateLiveRadioPlayerView(currentLiveRadio!!)
                updateSongHandler.postDelayed(updateSongAction, LIVE_SONG_UPDATE_TIME_MILLIS)
            }
        }
    }


    private fun setupMessageErrorViewModel() {
        // Any emission hides the error card that playerReceiver shows.
        playerViewModel.messageError.observe(this) {
            apBinding.cvErrorMessage.gone()
        }
    }

    /**
     * Logs the event with the slugified title and station id, then opens the URL with ACTION_VIEW.
     */
    private fun clickeableActionEvent(url: String, stationId: Int, title: String) {
        analytics.submitEvent("event_openUrl", title.slugify(), stationId.toString())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }


    /**
     * The first callback after firstEnter is set is ignored, so attaching the carousel or
     * resetting to the main station does not select a station a second time; later swipes do
     * select the station.
     */
    override fun onCurrentItemChanged(data: LiveRadioPlayerStationsAdapter.ViewHolder?, position: Int) {
        data?.currentStation?.let { if (!firstEnter) selectStation(it.id) }
        firstEnter = false
    }

    /**
     * Acts only when the offline banner is showing. A player that never got ready is torn down and
     * replayed from PlayerManager; one that failed with a connection error is replayed without
     * stopping the service.
     */
    override fun onReconnection() {
        super.onReconnection()

        val connectionStatus = findViewById<TextView>(R.id.tvConnectionStatus)

        if (connectionStatus.visibility == View.VISIBLE) {
            updateConnectionStatus(true)

            when {
                !playerViewModel.playerIsReady -> {
                    stopMediastreamService()
                    updatePlayerWithValues()
                }

                playerViewModel.onConnectionError -> updatePlayerWithValues()
                else -> Unit
            }
        }
    }

    override fun showConnectionError() {
        super.showConnectionError()

        updateConnectionStatus(false)
        window.decorView.rootView.snack(getString(R.string.txt_no_connection))
    }

    //<editor-fold desc="Manejo banner estado de conexión" >
    private fun updateConnectionStatus(isConnected: Boolean) {
        // The online message hides itself after 3000 ms; the offline message stays until the next
        // reconnection.
        val connectionStatus = findViewById<TextView>(R.id.tvConnectionStatus)

        if (isConnected) {
            connectionStatus.text = "De nuevo en línea"
            connectionStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOnline))
            connectionStatus.postDelayed({
                connectionStatus.visibility = View.GONE
            }, 3000)
        } else {
            connectionStatus.text = "Sin conexión"
            connectionStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOffline))
        }

        connectionStatus.visibility = View.VISIBLE
    }
    //</editor-fold desc="Manejo banner estado de conexión" >

    fun playAllEpisodesInSeason(podcastId: Int, seasonId: Int, episodes: List<Episode>, startEpisodePosition: Int) {
        // PlayerManager is updated even for an empty list, but playback starts only when there are
        // episodes.
        PlayerManager.getInstance().typeStation = TypeStation.PODCAST
        PlayerManager.getInstance().podcastId = podcastId
        PlayerManager.getInstance().seasonId = seasonId
        PlayerManager.getInstance().episodes = episodes
        PlayerManager.getInstance().currentPosition = startEpisodePosition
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

    /**
     * Replaces the queued episodes only for the same podcast and season, and only when the new
     * list is longer. Example: with 20 queued, a list of 40 replaces them; with 40 queued, a list
     * of 20 is ignored. PlayerManager's episode list is not touched.
     */
    fun updateEpisodesListIfNeeded(podcastId: Int, seasonId: Int, newListOfEpisodes: List<Episode>) {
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
        // Each call starts a new chain; updatePlayerView clears the handler before starting one,
        // which keeps a single chain running.
        progressPlayerHandler.postDelayed(object : Runnable {
            override fun run() {
                updatePlayerPlayedTimeAndRemainingTime()
                progressPlayerHandler.postDelayed(this, PLAYED_TIME_WAIT_MILLIS)
            }
        }, PLAYED_TIME_WAIT_MILLIS)

    }
    /**
     * Sets firstEnter so the next carousel callback is skipped, then picks and starts the start
     * station.
     */
    fun resetMediaStreamToLoadMainStation(bundle: Bundle? = null) {
        firstEnter = true
        setupAutoStartLiveRadioStation(bundle)
    }

    /**
     * Replays whatever PlayerManager holds, resuming on-demand items at lastPlayedSeconds. Radio
     * with stationId 0 and any other type fall back to the main station; on-demand types with no
     * item or an empty list do nothing.
     */
    internal fun updatePlayerWithValues() {
        Log.d(
            "DEVDEBUG",
            "updatePlayerWithValues"
        )
        if (PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
            if (PlayerManager.getInstance().stationId != 0) {
                selectStation(PlayerManager.getInstance().stationId, true)
            } else {
                resetMediaStreamToLoadMainStation()
            }
        }
        else if (PlayerManager.getInstance().typeStation == TypeStation.EPISODE) {
            val timePoint: Int = PlayerManager.getInstance().lastPlayedSeconds
            val episode: Episode? = PlayerManager.getInstance().episode
            val episodes: List<Episode> = PlayerManager.getInstance().episodes
            if (episode != null) {
                playSingleEpisode(episode, episodes, true, timePoint)
            }
        }
        else if (PlayerManager.getInstance().typeStation == TypeStation.PODCAST) {
            val timePoint: Int = PlayerManager.getInstance().lastPlayedSeconds
            val podcastId: Int = PlayerManager.getInstance().podcastId
            val seasonId: Int = PlayerManager.getInstance().seasonId
            val episodes: List<Episode> = PlayerManager.getInstance().episodes
            val currentPosition: Int = PlayerManager.getInstance().currentPosition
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
        else if (PlayerManager.getInstance().typeStation == TypeStation.PROGRAM) {
            val timePoint: Int = PlayerManager.getInstance().lastPlayedSeconds
            val programId: Int = PlayerManager.getInstance().programId
            val allBroadcasts: List<ProgramBroadcast> = PlayerManager.getInstance().allBroadcasts
            val currentPosition: Int = PlayerManager.getInstance().currentPosition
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
        else if (PlayerManager.getInstance().typeStation == TypeStation.LAST_HOUR) {
            val timePoint: Int = PlayerManager.getInstance().lastPlayedSeconds
            val lastHourSummary: LastHourSummary? = PlayerManager.getInstance().lastHourSummary
            if (lastHourSummary != null) {
                playLastHourSummary(lastHourSummary, true, timePoint)
            }
        }
        else {
            resetMediaStreamToLoadMainStation()
        }
    }

    /**
     * The streaming type gets a mutable copy of the list, while PlayerManager keeps the list as
     * passed.
     */
    fun playAllBroadcasts(programId: Int, allBroadcasts: List<ProgramBroadcast>, startBroadcastPosition: Int = 0) {
        PlayerManager.getInstance().typeStation = TypeStation.PROGRAM
        PlayerManager.getInstance().programId = programId
        PlayerManager.getInstance().allBroadcasts = allBroadcasts
        PlayerManager.getInstance().currentPosition = startBroadcastPosition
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
     * Same rule as for episodes: the program must match and the new list must be longer.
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
     * Builds the carousel from the first station list and wires up the bottom sheet. The arrow
     * collapses the sheet and hides the full players; tapping the mini player shows the live or
     * broadcast player according to streamingType and expands the sheet; all three play buttons
     * share onPlayButtonClick.
     */
    private fun setupPlayerAndMiniPlayerView(stations: List<Station>) {
        myStationsAdapter = LiveRadioPlayerStationsAdapter( stations.toMutableList() )
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.adapter = myStationsAdapter
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.setSlideOnFling(true)
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.setSlideOnFlingThreshold(1000)

        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.setItemTransformer(LiveRadioStationItemTransformer())
        apBinding.includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations.addOnItemChangedListener(this)

        // Selected text views let long titles scroll as a marquee.
        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerTitle.isSelected=true
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastDescription.isSelected=true

        bottomSheetBehavior = BottomSheetBehavior.from(apBinding.lyCoordinator.findViewById(R.id.includeLayoutPlayer))
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)

        apBinding.includeLayoutPlayer.includeMiniPlayer.imgArrowDown.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.gone()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.gone()
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.gone()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.gone()
        }
        apBinding.includeLayoutPlayer.includeMiniPlayer.lyMiniPlayer.setOnClickListener {
            apBinding.includeLayoutPlayer.imgPlayerBackground.visible()

            if (streamingType is StreamingType.StationType) {
                apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.visible()
                apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.visible()
            } else {
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.visible()
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.visible()
            }
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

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


    /**
     * Fills the mini player and live player views with the given live radio,
     * wires their click handlers and moves the station list to the selected station.
     */
    private fun updateLiveRadioPlayerView(
        liveRadio: LiveRadio
    ) = apBinding.run {

        // A station missing from the list (-1) leaves the views untouched; a null position skips
        // only the scroll.
        val selectedStationPosition = this@PlayerActivity.playerViewModel.getIndexStation(
            liveRadio.station.id
        )
        if (selectedStationPosition == -1) {
            return@run
        }

        includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.gone()
        includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.gone()

        includeLayoutPlayer.includeMiniPlayer.apply {
            btnCast.tag = liveRadio.songEventOrShowImg
            tvMiniPlayerTitle.text = liveRadio.miniPlayerTitle
            tvMiniPlayerDescription.text = liveRadio.station.name
            tvMiniPlayerScheduling.text = liveRadio.eventOrShowScheduling

            if (liveRadio.eventOrShowScheduling.isNotBlank()) {
                tvMiniPlayerBulletDivider.visible()
            } else {
                tvMiniPlayerBulletDivider.gone()
            }
        }

        val strLiveSong = liveRadio.liveSong?.titleWithAuthor
        // Blank or missing song text hides the song line instead of showing an empty row.
        if (!strLiveSong.isNullOrBlank()) {
            includeLayoutPlayer.includeLivePlayer.tvLiveSongTitle.visible()
            includeLayoutPlayer.includeLivePlayer.tvLiveSongTitle.text =
                strLiveSong
        } else {
            includeLayoutPlayer.includeLivePlayer.tvLiveSongTitle.gone()
        }

        includeLayoutPlayer.includeLivePlayer.apply {
            tvLiveRadioProgramTitle.text = liveRadio.eventOrShowName
            tvLiveRadioProgramSchedule.text = liveRadio.eventOrShowScheduling
        }

        includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerImage.apply {
            loadImageFromUrl(
                liveRadio.songEventOrShowImg,
                R.drawable.ic_placeholder,
                44.px,
                44.px
            )
        }

        includeLayoutPlayer.includeLivePlayer.imgLiveSong.apply {
            loadImageFromUrl(
                liveRadio.songEventOrShowImg,
                R.drawable.ic_placeholder,
                160.px,
                160.px
            )
        }

        includeLayoutPlayer.imgPlayerBackground.apply {
            loadBlurImageFromUrl(
                liveRadio.songEventOrShowImg,
                R.drawable.gradient_music_player,
                false,
                160.px,
                200.px
            )
        }

        includeLayoutPlayer.includeLivePlayer.imgLiveRadioShare.setOnClickListener {
            this@PlayerActivity.startShareActivity(
                liveRadio.station.shareText ?: ""
            )
        }
        includeLayoutPlayer.includeLivePlayer.imgLiveRadioWhatsApp.setOnClickListener {
            this@PlayerActivity.startWhatsapp(
                liveRadio.station.formattedContactPhone
            )
        }

        // Detach the listener while scrolling so the programmatic move does not trigger it
        includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations
            .removeItemChangedListener(this@PlayerActivity)
        // Scrolling happens while the listener is detached, so moving to the selected station does
        // not fire selectStation again.
        if (selectedStationPosition != null) {
            includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations
                .scrollToPosition(selectedStationPosition)
        }
        includeLayoutPlayer.includeLivePlayer.rvLiveRadioStations
            .addOnItemChangedListener(this@PlayerActivity)

        // The program title and song image open the event URL only when the radio has one;
        // otherwise both are made non-clickable.
        if (liveRadio.eventUrl.isNotBlank()) {
            includeLayoutPlayer.includeLivePlayer.tvLiveRadioProgramTitle.setOnClickListener {
                clickeableActionEvent(
                    liveRadio.eventUrl,
                    liveRadio.station.id,
                    liveRadio.eventOrShowName
                )
            }
            includeLayoutPlayer.includeLivePlayer.imgLiveSong.setOnClickListener {
                clickeableActionEvent(
                    liveRadio.eventUrl,
                    liveRadio.station.id,
                    liveRadio.eventOrShowName
                )
            }
        } else {
            includeLayoutPlayer.includeLivePlayer.tvLiveRadioProgramTitle.isClickable = false
            includeLayoutPlayer.includeLivePlayer.imgLiveSong.isClickable = false
        }

        return@run
    }

    /**
     * A single-item view: next and previous are hidden, the times reset to 0:00, and the image URL
     * falls back to an empty string when the summary has no web image.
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
                    tvBroadcastPlayedTime.text = "0:00"
                    tvBroadcastRemainingTime.text = "0:00"
                }
                with(includeMiniPlayer) {
                    imgMiniPlayerImage.loadImageFromUrl(
                        summary.img?.web.orEmpty(),
                        R.drawable.ic_placeholder,
                        44.px,
                        44.px
                    )
                }

                with(includeBroadcastPlayer) {
                    imgBroadcast.loadImageFromUrl(
                        summary.img?.web.orEmpty(),
                        R.drawable.ic_placeholder,
                        240.px,
                        240.px
                    )
                }
                imgPlayerBackground.loadBlurImageFromUrl(
                    summary.img?.web.orEmpty(),
                    R.drawable.gradient_music_player,
                    false,
                    160.px,
                    200.px
                )

                includeMiniPlayer.apply {
                    tvMiniPlayerTitle.text = summary.title
                    tvMiniPlayerDescription.text = updatedTime
                    tvMiniPlayerBulletDivider.gone()
                    tvMiniPlayerScheduling.text = ""
                }

                // Share Title
                includeBroadcastPlayer.imgBroadcastShare.setOnClickListener {
                    this@PlayerActivity.startShareActivity(getString(R.string.label_outstandings_last_hour_summary_share_text))
                }
            }
        }
    }

    /**
     * Shows the broadcast player for [episode] and sets up the previous and next controls
     * according to its position in [episodes].
     */
    private fun updateEpisodePlayerView(
        episode: Episode,
        episodes: List<Episode>
    ) {
        // Position by id, -1 when absent. Example with 5 episodes: index 0 disables previous (-1)
        // and enables next (1); index 4 enables previous and disables next (5). An absent episode
        // disables previous and enables next, which points at index 0.
        val currentEpisodePosition = episodes.indexOfFirst { it.id == episode.id }

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.visible()
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.visible()
        apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.gone()
        apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.gone()

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastTitle.text = episode.title

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastDescription.text =
            episode.program

        apBinding.includeLayoutPlayer.includeMiniPlayer.imgMiniPlayerImage.loadImageFromUrl(
            episode.imageUrl,
            R.drawable.ic_placeholder,
            44.px,
            44.px
        )

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.loadImageFromUrl(
            episode.imageUrl,
            R.drawable.ic_placeholder,
            240.px,
            240.px
        )

        apBinding.includeLayoutPlayer.imgPlayerBackground.loadBlurImageFromUrl(
            episode.imageUrl, R.drawable.gradient_music_player,
            false,
            160.px,
            200.px
        )

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastPlayedTime.text = "0:00"

        apBinding.includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastRemainingTime.text = "0:00"
        apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastShare.setOnClickListener {
            startShareActivity(getString(R.string.label_episodes_share_text, episode.program))
        }

        // Update for Previous Navigation
        val previousEpisodePosition = (currentEpisodePosition - 1).takeIf { it in episodes.indices }
        previousEpisodePosition?.let { previous ->
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = true
            // A single-episode queue jumps to the captured index, while a season queue moves its
            // own currentPosition by one.
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setSafeOnClickListener {
                when(streamingType) {
                    is StreamingType.SingleEpisodeType -> {
                        playSingleEpisode(episodes[previous], episodes)
                    }

                    is StreamingType.AllEpisodesBySeasonType -> {
                        (streamingType as StreamingType.AllEpisodesBySeasonType).apply {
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
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setOnClickListener(null)
        }

        // Update for Next Navigation
        val nextEpisodePosition = (currentEpisodePosition + 1).takeIf { it in episodes.indices }
        nextEpisodePosition?.let { next ->
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setImageResource(R.drawable.ic_player_next)
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.isEnabled = true
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setSafeOnClickListener {
                when(streamingType) {
                    is StreamingType.SingleEpisodeType -> {
                        playSingleEpisode(episodes[next], episodes)
                    }

                    is StreamingType.AllEpisodesBySeasonType -> {
                        (streamingType as StreamingType.AllEpisodesBySeasonType).apply {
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
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastNext.setOnClickListener(null)
        }

        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerTitle.text = episode.title

        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerDescription.text =
            episode.program

        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerBulletDivider.gone()
        apBinding.includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerScheduling.text = ""
    }

    // Shows the given broadcast in the player; previous/next are enabled only where a neighbour exists.
    private fun updateBroadcastPlayerView(broadcast: ProgramBroadcast, allBroadcasts: List<ProgramBroadcast>) {
        // Same neighbour rule as for episodes; only an AllProgramBroadcastsType queue reacts to
        // the buttons, moving currentPosition by one.
        val currentIndex = allBroadcasts.indexOfFirst { it.id == broadcast.id }
        
        with(apBinding) {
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
            
            includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastPlayedTime.text = "0:00"
            includeLayoutPlayer.includeBroadcastPlayer.tvBroadcastRemainingTime.text = "0:00"
            
            includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastShare.setOnClickListener {
                startShareActivity(getString(R.string.label_broadcasts_share_text, broadcast.program))
            }
            
            val previousIndex = currentIndex - 1
            val nextIndex = currentIndex + 1
            
            if (previousIndex >= 0 && previousIndex < allBroadcasts.size) {
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev)
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = true
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setSafeOnClickListener {
                    (streamingType as? StreamingType.AllProgramBroadcastsType)?.let { streaming ->
                        streaming.currentPosition--
                        playCurrentBroadcastInAllProgramBroadcastsStreaming(streaming)
                    }
                }
            } else {
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.setImageResource(R.drawable.ic_player_prev_disabled)
                includeLayoutPlayer.includeBroadcastPlayer.imgBroadcastPrevious.isEnabled = false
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
            includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerBulletDivider.gone()
            includeLayoutPlayer.includeMiniPlayer.tvMiniPlayerScheduling.text = ""
        }
    }

    /**
     * Stops the played-time loop, broadcasts the state to other screens and updates the icons;
     * Loading only shows spinners and leaves the play icons as they are. For on-demand items it
     * also stops the live refresh chains, attaches the controller view to the current player and
     * restarts the loop while playing.
     */
    private fun updatePlayerView(playerState: PlayerState) {
        progressPlayerHandler.removeCallbacksAndMessages(null)
        if (playerState is PlayerState.Pause) {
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

        // A local copy so the type checks below work on one stable value.
        val streamingType = streamingType ?: return
        // Broadcasts (not live stations) drive the seekable controller and progress updates
        if (streamingType !is StreamingType.StationType) {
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
     * Only on-demand items have a time display, so live stations and a null type are skipped.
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

    fun showLiveOrBroadcastPlayer() {
        if (streamingType is StreamingType.StationType) {
            apBinding.includeLayoutPlayer.includeLivePlayer.lyLiveRadioPlayer.visible()
            apBinding.includeLayoutPlayer.includeLivePlayer.imgLiveSong.visible()
        } else {
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.lyBroadcastPlayer.visible()
            apBinding.includeLayoutPlayer.includeBroadcastPlayer.imgBroadcast.visible()
        }
    }

    /**
     * Hooks the time bar inside viewExoPlayer: scrubbing pauses the played-time loop, shows the
     * scrub position, and restarts the loop on release.
     */
    fun progressBarScrub() {

        val playerView = findViewById<PlayerView>(R.id.viewExoPlayer)

        val progressBar = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)

        progressBar?.addListener(object : TimeBar.OnScrubListener {

            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                progressPlayerHandler.removeCallbacksAndMessages(null)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Example: a position of 90000 ms is 90 s; with a 300 s total the remaining value
                // is 90 - 300 = -210, and coerceAtMost(0) keeps it at or below zero.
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

    /**
     * Used after a theme change: after 2000 ms the sheet is expanded and the callback is invoked
     * by hand with a full slide and the expanded state, as a drag would invoke it.
     */
    private fun expandBottomSheetWithDelay() {
        Handler(Looper.getMainLooper()).postDelayed({
            // Expande el bottomSheetBehavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true

            // Fuerza el callback para actualizar la UI sin necesidad de deslizar
            bottomSheetCallback.onSlide(apBinding.lyCoordinator.findViewById<View>(R.id.includeLayoutPlayer), 1f)
            bottomSheetCallback.onStateChanged(apBinding.lyCoordinator.findViewById<View>(R.id.includeLayoutPlayer), BottomSheetBehavior.STATE_EXPANDED)
        }, 2000) // Retraso de 2 segundos
    }

    /**
     * ACTION_CONFIGURATION_CHANGED is a system broadcast sent for any configuration change, not
     * only for night mode.
     */
    private fun registerDarkModeReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        }
        registerReceiver(darkModeReceiver, filter)
    }

    /**
     * Called instead of intent handling after a theme change: it replays the stored item and, if
     * the sheet was expanded, expands it again after a delay. The flag stays set during the
     * replay, and setupAutoStartLiveRadioStation returns at once while it is set.
     */
    private fun updateConfigPlayer() {
        updatePlayerWithValues()
        if (preferences.isBottomSheetStateExpanded) {
            preferences.setBottomSheetStateExpanded(false)
            expandBottomSheetWithDelay()
        }
        PlayerManager.getInstance().isChangeConfiguration = false
    }

    /**
     * Records the station in PlayerManager at once, clears the live refresh chains, then fetches
     * the station on the IO dispatcher; a null result stops here. The UI update and the stream
     * setup then run as two child coroutines on the main thread.
     */
    fun selectStation(stationId: Int, autoPlay: Boolean = true) {
        PlayerManager.getInstance().stationId = stationId
        PlayerManager.getInstance().typeStation = TypeStation.RADIO
        lifecycleScope.launch {
            updateProgramHandler.removeCallbacksAndMessages(null)
            updateSongHandler.removeCallbacksAndMessages(null)
            val station = withContext(Dispatchers.IO) {
                fetchStationById(stationId)
            }?: return@launch
            launch {
                updateStationAndLoadRadio(station, stationId)
            }
            launch {
                configureMediaStream(station, autoPlay)
            }
        }
    }

    /**
     * Does nothing when the player never got ready and the device is offline, or when autoPlay is
     * false. Otherwise, once the service is bound or internet access is confirmed, it builds the
     * live configs from the station and logs a playback start.
     */
    fun configureMediaStream(station: Station, autoPlay: Boolean = true) {
        if (!playerViewModel.playerIsReady && !DeviceUtil.isConnected) {
            return
        }
        if (autoPlay) {
            lifecycleScope.launch {
                // When the service is not bound, hasInternetAccess is checked inside the coroutine
                // before the configs are built.
                if (mBound || DeviceUtil.hasInternetAccess()) {
                    mediastreamConfig = createLiveStreamMediastreamConfig(
                        context = this@PlayerActivity,
                        mediastreamId = station.mediaStreamId,
                        mscustomerId = preferences.msCustomerId
                    )
                    miniPlayerConfig = createMediaStreamMiniPlayerConfig(this@PlayerActivity) {
                        songName = station.name
                        description = station.dial
                        imageUrl = station.image
                    }
                    setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
                    analytics.submitEvent("playback_playStart", station.site, station.id.toString())
                }
            }
        }
    }

    /**
     * Fills both players with the station basics (name, dial and image), hides the song line and
     * clears the schedules.
     */
    fun updateUIWithStation(station: Station) {
        val includeLivePlayer = apBinding.includeLayoutPlayer.includeLivePlayer
        includeLivePlayer.tvLiveStationName.text = station.name
        includeLivePlayer.tvLiveStationDial.text = station.dial
        includeLivePlayer.tvLiveSongTitle.gone()
        includeLivePlayer.tvLiveRadioProgramTitle.text = station.name
        includeLivePlayer.tvLiveRadioProgramSchedule.text = ""
        includeLivePlayer.imgLiveSong.loadImageFromUrl(
            url = station.image,
            placeholder = R.drawable.ic_placeholder,
            width = 160.px,
            height = 160.px
        )
        val includeMiniPlayer = apBinding.includeLayoutPlayer.includeMiniPlayer
        includeMiniPlayer.tvMiniPlayerBulletDivider.gone()
        includeMiniPlayer.tvMiniPlayerTitle.text = station.name
        includeMiniPlayer.tvMiniPlayerDescription.text = station.dial
        includeMiniPlayer.tvMiniPlayerScheduling.text = ""
        includeMiniPlayer.imgMiniPlayerImage.loadImageFromUrl(
            url = station.image,
            placeholder = R.drawable.ic_placeholder,
            width = 44.px,
            height = 44.px
        )
        apBinding.includeLayoutPlayer.imgPlayerBackground.loadBlurImageFromUrl(
            url = station.image,
            placeholder = R.drawable.gradient_music_player,
            centerCrop = false,
            width = 160.px,
            height = 200.px
        )
    }

    override fun getBindingVariable(): Int = 5

    override fun getIdLayout(): Int = R.layout.activity_player

    /**
     * Creates a new banner on each call, replaces the container's contents with it and keeps it in
     * adView. A load failure hides the container; a successful load shows it and hides the
     * placeholder image.
     */
    private fun showZocaloAd() {
        val zocaloAdBanner = AdManagerAdView(this)
        zocaloAdBanner.setAdSizes(
            AdSize.BANNER,
            AdSize.FULL_BANNER,
            AdSize(300, 50)
        )
        // The ad unit id is the format string resource filled in with the zocalo name resource.
        zocaloAdBanner.adUnitId = getString(R.string.play_services_ads_unit_id, getString(R.string.zocalo_name_ad))
        val adContainer = apBinding.includeLayoutPlayer.includeMiniPlayer.adSpace
        val placeholderImage = apBinding.includeLayoutPlayer.includeMiniPlayer.imageViewPlaceHolderZocalo

        adContainer.removeAllViews()
        adContainer.addView(zocaloAdBanner)

        val adRequest = AdManagerAdRequest.Builder().build()

        // Configurar el AdListener
        zocaloAdBanner.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                adContainer.gone()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                adContainer.visible()
                placeholderImage.gone()
            }
        }

        // Cargar el anuncio
        zocaloAdBanner.loadAd(adRequest)
        adView = zocaloAdBanner
    }

    /**
     * Reloads the banner created by showZocaloAd with a fresh request.
     */
    private fun refreshZocaloAd() {
        val adRequest = AdManagerAdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Any configuration change with a known night mode marks PlayerManager for a replay and saves
     * whether the sheet was expanded, so onNewIntent takes the updateConfigPlayer path. An
     * undefined night mode stores the sheet as not expanded.
     */
    inner class DarkModeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CONFIGURATION_CHANGED && context != null) {
                when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES,
                    Configuration.UI_MODE_NIGHT_NO -> {
                        // Almacenar el estado del bottomSheetBehavior
                        PlayerManager.getInstance().isChangeConfiguration = true
                        if (::bottomSheetBehavior.isInitialized) {
                            val isExpanded = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                            preferences.setBottomSheetStateExpanded(isExpanded)
                        } else {
                            // Manejar el caso cuando el bottomSheetBehavior aún no ha sido inicializado
                            Log.e("DarkModeReceiver", "bottomSheetBehavior aún no está inicializado")
                        }
                    }
                    else -> {
                        preferences.setBottomSheetStateExpanded(false)
                    }
                }
            }
        }
    }
    fun showSignUpWarning() { }
}

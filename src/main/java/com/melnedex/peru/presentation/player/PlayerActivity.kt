package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.ump.ConsentInformation
import com.google.common.util.concurrent.ListenableFuture
import com.pe.data.LastHourSummary
import com.pe.data.network.response.radio.LiveRadio
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.android.ext.android.inject

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(), DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every PlayerActivity instance
         * and survives activity recreation within the same process.
         */
        var YOUTUBE_CLOSED = false
        const val ACTION_PLAYER_LOADING = "action_player_loading"
        const val ACTION_PLAYER_PAUSE = "action_player_pause"
        const val ACTION_PLAYER_PLAYING = "action_player_play"

        /**
         * Times here are in milliseconds: 120000 is 2 minutes and 30000 is 30 seconds.
         */
        const val DEFAULT_TIME = 2000L
        const val LIVE_PROGRAM_UPDATE_TIME_MILLIS = 120000L
        const val LIVE_SONG_UPDATE_TIME_MILLIS = 30000L
        /**
         * Unlike the constants above, this one is in seconds, so it must be multiplied by 1000
         * before being compared with the millisecond values.
         */
        const val TOLERANCE_SONG_UPDATE_SECONDS = 30
        const val LOG = "DEVDEBUGLOG"

        const val ESTATION = "estacion"
        const val PODCAST = "podcast"
        const val PLAYLIST = "playlist"
        const val GEO = "GEO"
        const val OFFLINE = "OFFLINE"
        const val REGISTER = "registro"
        const val EGRH = "egrh"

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
    }

    private var controllerFuture: ListenableFuture<MediaController>? = null

    private var myStationsAdapter: LiveRadioPlayerStationsAdapter? = null
    private var currentLiveRadio: LiveRadio? = null
    private var stationsLoaded: Boolean = false

    private var streamingType: StreamingType? = null

    var apBinding: ActivityPlayerBinding? = null
    private var playerView: PlayerView? = null


    //Mediastream config
    private var mediastreamConfig: MediastreamPlayerConfig? = null
    private var miniPlayerConfig: MediastreamMiniPlayerConfig? = null

    //Mediastream player service
    private var mService: MediastreamPlayerService? = null
    private var mBound = false

    private var appBackground = false
    private var appResumeProgramTime: Long? = null
    private var appResumeSongTime: Long? = null

    private var playerActivityLastHourSummary: LastHourSummary? = null

    private var consentInformation: ConsentInformation? = null
    /**
     * An AtomicBoolean lets a check-and-set happen as one step even when callbacks run on threads
     * other than the main one.
     */
    private val isMobileAdsSDKInitialized = AtomicBoolean(false)

    // Bottomsheetbehavior
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    // Sheet containers
    private var msContainer: FrameLayout? = null

    private var adView: AdManagerAdView? = null

    // Extras
    private var firstEnter = true

    /**
     * Bound to the main looper, so refreshZocaloAd always runs on the UI thread.
     */
    private val handlerZocalo = Handler(Looper.getMainLooper())
    private val refreshRunnableZocalo = object : Runnable {
        override fun run() {
            refreshZocaloAd()
            // Reposts itself after every refresh, so once started it repeats every 60 seconds
            // until its callbacks are removed from handlerZocalo.
            handlerZocalo.postDelayed(this, 60000)
        }
    }

    private val darkModeReceiver = DarkModeReceiver()

    //Injects
    private val playerViewModel: PlayerViewModel by viewModels()

    /**
     * Koin resolves these lazily on first access, so their definitions only need to be loaded by
     * then.
     */
    val stationsRepository: StationsRepository by inject()
    val podcastRepository: PodcastRepository by inject()
    val homeRepository: HomeRepository by inject()
    val analytics: AnalyticsModule by inject()

    /**
     * Whether these five handlers share one instance depends on whether PlayerProgressHandler is
     * declared as a single or a factory in Koin.
     */
    val progressPlayerHandler by inject<PlayerProgressHandler>()
    val endPlayerHandler by inject<PlayerProgressHandler>()
    val updateProgramHandler by inject<PlayerProgressHandler>()
    val updateSongHandler by inject<PlayerProgressHandler>()
    val updateRadiosAndOutstandingsHandler by inject<PlayerProgressHandler>()


    //Basics
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mBound = true
        }

        // Android calls this only when the connection is lost unexpectedly, such as when the
        // hosting process dies, and not after unbindService.
        override fun onServiceDisconnected(name: ComponentName?) {
            mBound = false
        }
    }
    private val playerCallback by inject<PlayerCallback>()
    val updateProgramAction by inject<UpdateProgramAction>()
    val updateSongAction by inject<UpdateSongAction>()
    val updateRadiosAndOutstandingsAction by inject<UpdateRadiosAndOutstandingsAction>()

    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    private val bottomSheetCallback by inject<BottomSheetCallback>()

}

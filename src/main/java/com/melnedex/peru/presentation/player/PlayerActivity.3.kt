package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerCallback
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.pe.data.LastHourSummary
import com.pe.data.network.response.radio.LiveRadio
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.PodcastsRepository
import com.pe.data.repository.StationsRepository
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.createMediaStreamMiniPlayerConfig
import com.melnedex.peru.ktx.createVodStreamMediastreamConfig
import com.melnedex.peru.ktx.isServiceRunning
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.util.DeviceUtil
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    private val playerViewModel: PlayerViewModel by inject()
    private val stationsRepository: StationsRepository by inject()
    private val podcastRepository: PodcastsRepository by inject()
    private val homeRepository: HomeRepository by inject()
    private val analytics: AudioPlayerAnalytics by inject()
    var streamingType: StreamingType? = null
    private var playerActivityLastHourSummary: LastHourSummary? = null

    /**
     * All handlers use the main looper, so their posted work runs on the UI thread.
     */
    private val progressPlayerHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val endPlayerHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val updateProgramHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val updateSongHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val updateRadiosAndOutstandingsHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var controllerFuture: ListenableFuture<MediaController>
    /**
     * Yields null until the future has completed without being cancelled, so get() never blocks
     * here. Reading it before controllerFuture is assigned throws, because the property is
     * lateinit.
     */
    private val controller: MediaController?
        get() =
            if (controllerFuture.isDone && !controllerFuture.isCancelled) controllerFuture.get() else null

    private var currentLiveRadio: LiveRadio? = null

    private lateinit var mService: MediastreamPlayerService
    private var mBound: Boolean = false
    private lateinit var msContainer: FrameLayout
    private lateinit var playerView: PlayerView
    private var mediastreamConfig: MediastreamPlayerConfig? = null
    private lateinit var miniPlayerConfig: MediastreamMiniPlayerConfig

    /**
     * Binding is asynchronous, so mService is set only later, in onServiceConnected.
     * onServiceDisconnected clears mBound but keeps the old mService reference, which is why
     * getMservice checks both.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as MediastreamPlayerService.LocalBinder
            mService = binder.getService()
            mBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mBound = false
        }
    }

    /**
     * Events are matched by exact name and all others are ignored. On "streamPlayerReady" the
     * observers are attached before seekTo runs. Exceptions are recorded to Crashlytics instead of
     * propagating into the player SDK.
     */
    private val playerCallback = object : MediastreamPlayerCallback {
        override fun onEvent(eventName: String, eventValue: String, mediastreamPlayer: MediastreamPlayer) {
            try {
                if (eventName == "streamPlayerReady") {
                    observeAndUpdateRadioPlayer()
                    observePlayerState(mediastreamPlayer)
                    seekTo(mediastreamPlayer)
                } else if (eventName == "streamProgress") {
                    observeAndUpdatePlayerProgress(mediastreamPlayer)
                }
            } catch (e: Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }
    }

    companion object {
        /**
         * Shared across all instances. onPlayButtonClick resets it to false after closing the
         * YouTube screen.
         */
        var YOUTUBE_CLOSED = false
    }

    fun updatePlayerActivityLastHourSummary(lastHourSummary: LastHourSummary) {
        this.playerActivityLastHourSummary = lastHourSummary
    }

    fun pauseMediaStreamPlayer() {
        getMsPlayer()?.pause()
    }

    fun getMsPlayer(): MediastreamPlayer? {
        return try {
            if (isServiceRunning(
                    this,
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
     * When not bound, this starts binding and returns null for this call. A later call returns the
     * service once onServiceConnected has run.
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
     * Starts the service only if it is not running and binds only if it is not bound, so calling
     * this repeatedly neither restarts nor double-binds.
     */
    private fun startAndLinkService() {
        if (!isServiceRunning(this, MediastreamPlayerService::class.java)) {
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
     * If a YouTube screen is open or YOUTUBE_CLOSED is set, the else branch closes it, reloads the
     * player and clears the flag. Otherwise the press toggles play and pause on a running service,
     * or configures a new player when none is running.
     */
    fun onPlayButtonClick() {
        if (YoutubeActivity.getInstance() == null && !YOUTUBE_CLOSED)
        {
            lifecycleScope.launch {
                // The service lookup runs on the IO dispatcher, and the rest of the coroutine
                // resumes on the main thread.
                val isRunning = withContext(Dispatchers.IO) {
                    isServiceRunning(this@PlayerActivity, MediastreamPlayerService::class.java)
                }
                if (!isRunning) {
                    if (currentLiveRadio != null) {
                        configureMediaStream(currentLiveRadio!!.station, true)
                    } else {
                        updatePlayerWithValues()
                    }
                } else {
                    val mPlayer = getMsPlayer()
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
            YoutubeActivity.getInstance()?.closeActivity()
            updatePlayerWithValues()
            YOUTUBE_CLOSED = false
        }
    }

    /**
     * Checks if the media stream service is running.
     * @param context The context in which the service runs.
     * @return true if the service is running, false otherwise.
     */
    private suspend fun isMediastreamServiceRunning(context: Context): Boolean {
        return withContext(Dispatchers.IO) {
            isServiceRunning(context, MediastreamPlayerService::class.java)
        }
    }

    private fun setupMediaStreamPlayer(mediastreamConfig: MediastreamPlayerConfig?, miniPlayerConfig: MediastreamMiniPlayerConfig?) {
        try {
            // The container is looked up once and reused afterwards.
            if (!::msContainer.isInitialized) {
                msContainer = findViewById(R.id.lyPlayerViewFrame)
            }
            // Both configs are required. If either is null, only a Crashlytics log line is written
            // and no player is set up.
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

    private fun unbindPlayerService() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not registered,
            // so a repeated unbind is only logged.
            unbindService(connection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * mBound is cleared explicitly because onServiceDisconnected is not called for a normal
     * unbind, only when the service is lost.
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

    private fun releaseController() {
        // controllerFuture is lateinit, so release is skipped when it was never assigned.
        if (::controllerFuture.isInitialized) {
            MediaController.releaseFuture(controllerFuture)
        }
    }

    private fun playerBindService(intent: Intent) {
        // Guards against registering the same connection twice.
        if (!mBound) { // Check if the service is already bound
            bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * With no running service, the loading broadcast goes out first. The service is then
     * initialized with the views and configs before it is started in the foreground and bound.
     * With a running service, the existing player is reloaded with the new config instead.
     */
    private fun setupMediastreamService(context: Context, mediastreamConfig: MediastreamPlayerConfig, miniPlayerConfig: MediastreamMiniPlayerConfig)
    {
        try {
            if (!isServiceRunning(this, MediastreamPlayerService::class.java)) {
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
                getMsPlayer()?.reloadPlayer(mediastreamConfig)
                // Skipped when the service is not yet bound; getMservice starts binding in that
                // case.
                getMservice()?.overrideCurrentMiniPlayerConfig(miniPlayerConfig)
                // Offline with a running service, the reload is still issued but the view model is
                // flagged with a connection error.
                if (!DeviceUtil.isConnected()) {
                    playerViewModel.setOnConnectionError(true)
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

    private fun resetAndPausePlayer() {
        val msPlayer = getMsPlayer()
        // Seeks to the start before pausing, so a later play restarts from 0. Does nothing when no
        // player is available.
        msPlayer?.seekTo(0)
        msPlayer?.pause()
    }

    /**
     * Global PlayerManager state is switched to LAST_HOUR before any player work. The player is
     * configured only when it is already ready or the device is online; otherwise only the view is
     * updated.
     */
    fun playLastHourSummary(lastHourSummary: LastHourSummary, autoplay: Boolean = true, startAt: Int = 0) {
        PlayerManager.getInstance().typeStation = TypeStation.LAST_HOUR
        PlayerManager.getInstance().lastHourSummary = lastHourSummary
        // An empty stored time falls back to the text currently shown in
        // txtLastHourSummaryUpdatedTime. That text is stored back, so later calls reuse it.
        val lastHourSummaryUpdatedTime = PlayerManager.getInstance().lastHourSummaryUpdatedTime.ifEmpty {
            findViewById<TextView>(R.id.txtLastHourSummaryUpdatedTime).text.toString()
        }
        PlayerManager.getInstance().lastHourSummaryUpdatedTime = lastHourSummaryUpdatedTime
        streamingType = StreamingType.LastHourSummaryType(lastHourSummary)
        updateLastHourSummaryPlayerView(lastHourSummary, lastHourSummaryUpdatedTime)
        if (playerViewModel.playerIsReady || DeviceUtil.isConnected()) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                context = this,
                mediastreamId = lastHourSummary.mid,
                customerId = getPreferences().msCustomerId,
                autoplay = autoplay,
                startAt = startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(context = this) { config ->
                config.description = lastHourSummary.updatedTime.ifEmpty { lastHourSummaryUpdatedTime }
            }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }
}

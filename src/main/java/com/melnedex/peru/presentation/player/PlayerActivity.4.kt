package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.pe.data.Episode
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.createMediaStreamMiniPlayerConfig
import com.melnedex.peru.ktx.createVodStreamMediastreamConfig
import com.melnedex.peru.ktx.registerErrorObserver
import com.melnedex.peru.ktx.unauthorizedObserver
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.util.DeviceUtil
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(), DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    companion object {
        /**
         * Held in the companion object, so all PlayerActivity instances share it for the life of
         * the process.
         */
        private var YOUTUBE_CLOSED: Boolean = false
    }

    override fun getViewModel(): PlayerViewModel = playerViewModel

    private var stationsLoaded: Boolean = false
    private val isMobileAdsSDKInitialized = AtomicBoolean(false)

    private lateinit var consentInformation: ConsentInformation

    private lateinit var playerView: PlayerView
    private lateinit var myStationsAdapter: LiveRadioPlayerStationsAdapter

    private lateinit var msContainer: FrameLayout
    lateinit var apBinding: ActivityPlayerBinding
    private var mediastreamConfig: MediastreamPlayerConfig? = null
    private lateinit var miniPlayerConfig: MediastreamMiniPlayerConfig

    private lateinit var streamingType: StreamingType

    private val handlerZocalo = Handler(Looper.getMainLooper())
    private val refreshRunnableZocalo = object : Runnable {
        override fun run() {
            refreshZocaloAd()
            // Re-posts itself every 60,000 ms, so the banner refreshes once a minute until its
            // callbacks are removed from handlerZocalo.
            handlerZocalo.postDelayed(this, 60000)
        }
    }

    private val updateProgramAction by lazy {
        Runnable { }
    }

    private val updateSongAction by lazy {
        Runnable { }
    }

    // Re-posts itself so the stations and outstandings keep refreshing.
    private val updateRadiosAndOutstandingsAction by lazy {
        object : Runnable {
            override fun run() {
                // The interval is read from preferences on every cycle, so a changed value takes
                // effect on the next post.
                updateRadiosAndOutstandingsHandler.postDelayed(this, preferences.getMilliStationRefresh())
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        playerView = this.findViewById(R.id.viewExoPlayer)
        msContainer = this.findViewById(R.id.lyPlayerViewFrame)

        apBinding = getBaseDataBinding()

        registerErrorObserver(this, playerViewModel)
        unauthorizedObserver(this, playerViewModel)
        playerViewModel.showConnectionMessage.observe(this, getShowErrorMessageObserver())

        progressBarScrub()
        setupMessageErrorViewModel()
        setupStationsViewModel()
        setupPopupSignIn()

        val msRefresh = preferences.getMilliStationRefresh()
        // Any pending post is removed first, so calling initView again does not start a second
        // self-repeating chain.
        updateRadiosAndOutstandingsHandler.removeCallbacks(updateRadiosAndOutstandingsAction)
        updateRadiosAndOutstandingsHandler.postDelayed(
            updateRadiosAndOutstandingsAction,
            msRefresh
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val incomingIntent: Intent = intent
        setupStationsListViewModel(incomingIntent)

        registerDarkModeReceiver()
        registerLocalReceivers()
        registerTokenAndTematicVerifier()
        registerConsentRequest()
    }

    private fun setupStationsListViewModel(incomingIntent: Intent) {
        playerViewModel.getStations().observe(this)
        { stations ->
            if (stations.isNotEmpty()) {
                // Only the first non-empty station list builds the player and replays the launch
                // intent. Later lists only refresh the adapter, and empty lists are ignored.
                if (!stationsLoaded) {
                    stationsLoaded = true
                    setupPlayerAndMiniPlayerView(stations)
                    // The launch intent is handled here, after stations exist, not directly in
                    // onCreate.
                    onNewIntent(incomingIntent)
                } else {
                    myStationsAdapter.updateItems(stations)
                }
            }
        }
    }

    private fun registerConsentRequest() {
        // The consent request runs on the IO dispatcher. Its callbacks may run later, after this
        // block has already done its own canRequestAds check.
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

                        // The same ConsentInformation assigned above is read again after the form
                        // finishes, because the user's choice may have changed it.
                        if (activity.consentInformation.canRequestAds()) {
                            initializeMobileAdsSDK()
                        }
                    }
                }, {
                    Log.d("PLAYERDEBUG", it.message)
                })

            // Checked right after the request as well, so consent already held from a previous
            // session starts ads without waiting for the form callback.
            if (consentInformation.canRequestAds()) {
                initializeMobileAdsSDK()
            }
        }
    }

    private fun initializeMobileAdsSDK() {
        // The ads SDK can be reached twice, from the consent form callback and from the immediate
        // check after the request. getAndSet makes only the first call proceed; later calls return
        // at once.
        if (isMobileAdsSDKInitialized.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) {}

        // The caller may be the IO coroutine from registerConsentRequest, so the banner work and
        // the first refresh are moved to the UI thread.
        runOnUiThread {
            showZocaloAd()
            // The first refresh comes 60,000 ms (one minute) after the initial banner. After that
            // the runnable schedules itself.
            handlerZocalo.postDelayed(refreshRunnableZocalo, 60000)
        }

    }

    fun playSingleEpisode(
        episode: Episode,
        allEpisodes: List<Episode>,
        autoplay: Boolean,
        startAt: Int
    ) {

        PlayerManager.getInstance().typeStation = TypeStation.EPISODE

        PlayerManager.getInstance().episodes = allEpisodes
        PlayerManager.getInstance().episode = episode
        // indexOfFirst gives -1 when the episode's id is not in allEpisodes.
        PlayerManager.getInstance().currentPosition =
            allEpisodes.indexOfFirst { it.id == episode.id }

        streamingType = StreamingType.SingleEpisodeType(episode)
        updateEpisodePlayerView(episode, allEpisodes)

        // Without a ready player or a connection, only the views are updated and no stream config
        // is built.
        if (playerViewModel.playerIsReady || DeviceUtil.isConnected()) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                this,
                episode.mediaStreamData.mediaStreamId,
                preferences.getMsCustomerId(),
                autoplay,
                startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(
                this
            ) { songName = episode.title }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }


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
        // currentPosition must be a valid index into episodes, or this throws
        // IndexOutOfBoundsException.
        val currentEpisode = type.episodes[type.currentPosition]
        updateEpisodePlayerView(currentEpisode, type.episodes)

        if (playerViewModel.playerIsReady || DeviceUtil.isConnected()) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                this,
                currentEpisode.mediaStreamData.mediaStreamId,
                preferences.getMsCustomerId(),
                autoplay,
                startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(
                this
            ) { songName = currentEpisode.title }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }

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
        // currentPosition must be a valid index into broadcasts, or this throws
        // IndexOutOfBoundsException.
        val currentBroadcast = type.broadcasts[type.currentPosition]
        updateBroadcastPlayerView(currentBroadcast, type.broadcasts)

        if (playerViewModel.playerIsReady || DeviceUtil.isConnected()) {
            mediastreamConfig = createVodStreamMediastreamConfig(
                this,
                currentBroadcast.mediastream.mid,
                preferences.getMsCustomerId(),
                autoplay,
                startAt
            ) { }

            miniPlayerConfig = createMediaStreamMiniPlayerConfig(
                this
            ) { songName = currentBroadcast.title }
            setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Check for the result code

        if (resultCode == Activity.RESULT_OK) {
            // Check if extra data is present in the intent
            if (data != null) {
                val isClosed = data.getBooleanExtra("YOUTUBE_CLOSED", false)
                if (isClosed) {
                    // The flag is only ever set to true here and is never cleared in this class.
                    YOUTUBE_CLOSED = true
                }
            }
        }
    }

}

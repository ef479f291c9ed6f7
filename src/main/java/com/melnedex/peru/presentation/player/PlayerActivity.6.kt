package com.melnedex.peru.presentation.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import com.pe.data.ktx.slugify
import com.pe.data.network.response.radio.LiveRadio
import com.melnedex.peru.PlayerState
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.getPlayedTime
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.navigateToLogin
import com.melnedex.peru.ktx.snack
import com.melnedex.peru.ui.activities.CountdownActivity
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerActivity :
    BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    companion object {
        var YOUTUBE_CLOSED = false
    }

    lateinit var apBinding: ActivityPlayerBinding

    private var currentLiveRadio: LiveRadio? = null

    private val handlerZocalo = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 60000 ms (60 s) until onDestroy removes it from handlerZocalo.
     */
    private val refreshRunnableZocalo = object : Runnable {
        override fun run() {
            refreshZocaloAd()
            handlerZocalo.postDelayed(this, 60000)
        }
    }

    private var firstEnter = true

    private val darkModeReceiver = DarkModeReceiver()

    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private fun handleUriClick(uri: Uri, mainIntent: Intent) {
        when (uri.getQueryParameter("action")) {
            "estacion" -> {
                // These intents carry only the URI, not the extras of mainIntent. "registro" is
                // the only action given mainIntent.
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
                // YoutubeActivity is closed first, and the URI opens 2000 ms later.
                Handler(Looper.getMainLooper()).postDelayed(
                    { startActivity(Intent(Intent.ACTION_VIEW, uri)) },
                    2000
                )
            }
        }
    }

    /**
     * Reads "rpId" as a String first and falls back to an Int only when the String is missing or
     * blank, with -1 meaning absent. For example, "12" gives 12 and Int 7 gives 7, while "abc"
     * gives null without trying the Int.
     */
    private fun getStationIdFromBundle(bundle: Bundle): Int? = when {
        bundle.containsKey("rpId") -> {
            val stationId = bundle.getString("rpId")
            if (!stationId.isNullOrBlank()) stationId.toIntOrNull()
            else bundle.getInt("rpId", -1).takeIf { it != -1 }
        }
        else -> null
    }

    private fun handleDefaultIntent(intent: Intent) {
        try {
            val hasSingInInfo = intent.extras?.getBoolean("refresh_login_information") ?: false
            // When a player exists and no YoutubeActivity is open, the intent leaves playback
            // untouched.
            val isPlaying = msPlayer?.msPlayer != null && YoutubeActivity.instance == null
            when {
                isPlaying -> Unit
                hasSingInInfo -> invalidateOptionsMenu()
                else -> {
                    preferences.getLastPlayerManager()?.let {
                        // An empty saved string is handled like no saved state: the main station
                        // is loaded.
                        if (it.isNotEmpty()) {
                            // The JSON is parsed off the main thread. Only lastPlayedSeconds is
                            // copied into the shared instance, on Main, before the player is
                            // refreshed.
                            CoroutineScope(Dispatchers.IO).launch {
                                val lastManager = Gson().fromJson(it, PlayerManager::class.java)
                                withContext(Dispatchers.Main) {
                                    PlayerManager.instance.lastPlayedSeconds = lastManager.lastPlayedSeconds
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

    private fun handleDestroyPlayerManager() {
        // Live radio has no position to resume, so its saved state is cleared. Other types store
        // the played seconds for the next launch.
        if (PlayerManager.instance.typeStation == TypeStation.RADIO) {
            preferences.clearLastPlayerManager()
        } else {
            val currentTime =
                apBinding.includeLayoutPlayer.includeBroadcastPlayer.viewBroadcastPlayerControllerView.getPlayedTime()
            PlayerManager.instance.lastPlayedSeconds = currentTime
            preferences.saveLastPlayerManager(PlayerManager.jsonInstance)
        }
    }

    fun handleDestroy() {
        updatePlayerView(PlayerState.Pause)
        stopMediastreamService()
        CountdownActivity.destroyCountDown()
        YoutubeActivity.instance?.closeActivity()
    }


    override fun onDestroy() {
        // Runs first so the played time is read from the controller view before handleDestroy
        // pauses and stops playback.
        handleDestroyPlayerManager()
        unregisterReceiver(darkModeReceiver)
        // Drops every pending callback so no refresh runs against a destroyed activity.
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

    fun refreshPopupSignIn() {
        val shouldShowPopup = preferences.shouldShowLoginTooltip()

        apBinding.includePopup.popupRegister.visibility =
            if (preferences.isUserWithToken() || !shouldShowPopup)
                View.GONE
            else
                View.VISIBLE

        val tooltipTextFromServer = preferences.popupText
        // Empty server text hides the popup even when the check above showed it.
        if (tooltipTextFromServer.isNullOrEmpty()) {
            apBinding.includePopup.popupRegister.visibility = View.GONE
        } else {
            apBinding.includePopup.tvPopupText.text = tooltipTextFromServer
        }
    }


    private fun setupPopupSignIn() {
        preferences.enableLoginTooltip()

        apBinding.includePopup.btnGo.setOnClickListener { navigateToLogin() }
        apBinding.includePopup.btnNoThanks.setOnClickListener {
            preferences.disableLoginTooltip()
            apBinding.includePopup.popupRegister.visibility = View.GONE
        }
    }

    private fun setupAutoStartLiveRadioStation(bundle: Bundle?) {
        // After a configuration change the station already chosen is kept rather than picked
        // again.
        if (PlayerManager.instance.isChangeConfiguration) return

        val stationStartId: Int? = when {
            bundle?.containsKey("rpId") == true ->
                bundle.getInt("rpId")
            else -> {
                preferences.getMyStartStationId()
            }
        }
        val autoPlayOnRadioOpen = preferences.isAutoPlayEnabled
        // An id that is not in the loaded stations falls back to the saved start station.
        val startStation = stationsRepository.stations.find { it.id == stationStartId }?.id
            ?: preferences.getMyStartStationId()

        if (startStation != null) {
            // An explicit "rpId" always autoplays; otherwise the user's auto-play preference
            // decides.
            val autoPlay = if (bundle?.containsKey("rpId") == true) true else autoPlayOnRadioOpen
            selectStation(startStation, autoPlay)
        } else {
            val firstStationId = playerViewModel.getFirstStation()?.id
            if (firstStationId != null) {
                selectStation(firstStationId, false)
            } else {
                // With no station to select, the flag is cleared so the next scroll change selects
                // normally.
                firstEnter = false
            }
        }
    }

    private fun setupStationsViewModel() {
        playerViewModel.liveRadio.observe(this) { radio ->
            radio ?: return@observe

            // A negative secBack is treated as no live song.
            val sanitizedLiveSong = radio.liveSong?.takeIf { it.secBack >= 0 }
            val sanitizedRadio = radio.copy(liveSong = sanitizedLiveSong)

            currentLiveRadio = sanitizedRadio
            updateLiveRadioPlayerView(sanitizedRadio)
            setStreamingType(StreamingType.StationType(sanitizedRadio))

            // Program refresh runs every 2 × 60000 ms = 120000 ms and song refresh every 30000 ms.
            // Each emission posts again.
            updateProgramHandler.postDelayed(updateProgramAction, 2 * 60_000.toLong())
            updateSongHandler.postDelayed(updateSongAction, 30_000)
        }

        playerViewModel.updateProgramRadio.observe(this) { radio ->
            radio ?: return@observe
            val playerManager = PlayerManager.instance
            // Updates for another station or a non-radio type are dropped and do not reschedule.
            if (playerManager.typeStation == TypeStation.RADIO && radio.station.id == playerManager.stationId) {
                // With no current radio, the observer returns before reposting, so this polling
                // stops.
                currentLiveRadio = currentLiveRadio?.copy(
                    station = radio.station,
                    currentEvent = radio.currentEvent,
                    currentShow = radio.currentShow
                ) ?: return@observe
                updateLiveRadioPlayerView(currentLiveRadio!!)
                updateProgramHandler.postDelayed(updateProgramAction, 2 * 60_000.toLong())
            }
        }

        playerViewModel.updateSongRadio.observe(this) { song ->
            song ?: return@observe
            val playerManager = PlayerManager.instance
            if (playerManager.typeStation == TypeStation.RADIO) {
                // Same rule as program updates: no current radio means no repost.
                currentLiveRadio = currentLiveRadio?.copy(liveSong = song.takeIf { it.secBack >= 0 }) ?: return@observe
                updateLiveRadioPlayerView(currentLiveRadio!!)
                updateSongHandler.postDelayed(updateSongAction, 30_000)
            }
        }
    }


    private fun setupMessageErrorViewModel() {
        playerViewModel.messageError.observe(this) {
            apBinding.cvErrorMessage.gone()
        }
    }

    private fun clickeableActionEvent(url: String, stationId: Int, title: String) {
        analytics.submitEvent("event_openUrl", title.slugify(), stationId.toString())
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }


    override fun onCurrentItemChanged(data: LiveRadioPlayerStationsAdapter.ViewHolder?, position: Int) {
        // The first item change after entering comes from initial positioning and is ignored;
        // later changes select the station.
        data?.currentStation?.let { if (!firstEnter) selectStation(it.id) }
        firstEnter = false
    }

    override fun onReconnection() {
        super.onReconnection()

        val connectionStatus = findViewById<TextView>(R.id.tvConnectionStatus)

        // Only acts when the banner is showing, which marks a previous offline state.
        if (connectionStatus.visibility == View.VISIBLE) {
            updateConnectionStatus(true)

            when {
                // A player that never became ready is stopped before being rebuilt.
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
        val connectionStatus = findViewById<TextView>(R.id.tvConnectionStatus)

        if (isConnected) {
            connectionStatus.text = "De nuevo en línea"
            connectionStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOnline))
            // The online banner hides after 3000 ms. The offline banner stays until reconnection.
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
}

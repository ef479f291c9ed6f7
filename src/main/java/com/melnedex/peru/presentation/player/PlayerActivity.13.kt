package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pe.data.domain.model.Station
import com.melnedex.peru.R
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.createLiveStreamMediastreamConfig
import com.melnedex.peru.ktx.createMediaStreamMiniPlayerConfig
import com.melnedex.peru.ktx.getPx
import com.melnedex.peru.ktx.gone
import com.melnedex.peru.ktx.loadBlurImageFromUrl
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.melnedex.peru.util.DeviceUtil
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(), DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {

    companion object {
        var YOUTUBE_CLOSED: Boolean = false
    }

    lateinit var apBinding: ActivityPlayerBinding
    private var mBound: Boolean = false
    private lateinit var adView: AdManagerAdView
    private var mediastreamConfig: MediastreamPlayerConfig? = null
    private lateinit var miniPlayerConfig: MediastreamMiniPlayerConfig
    private val darkModeReceiver = DarkModeReceiver()
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private fun expandBottomSheetWithDelay() {
        // Runs on the main thread 2000 ms later, so the sheet expands only after the restored
        // layout has settled; bottomSheetBehavior must be initialized by then.
        Handler(Looper.getMainLooper()).postDelayed({
            // Expande el bottomSheetBehavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true

            // Fuerza el callback para actualizar la UI sin necesidad de deslizar
            bottomSheetCallback.onSlide(apBinding.lyCoordinator.findViewById<View>(R.id.includeLayoutPlayer), 1f)
            bottomSheetCallback.onStateChanged(apBinding.lyCoordinator.findViewById<View>(R.id.includeLayoutPlayer), BottomSheetBehavior.STATE_EXPANDED)
        }, 2000) // Retraso de 2 segundos
    }

    private fun registerDarkModeReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        }
        registerReceiver(darkModeReceiver, filter)
    }

    private fun updateConfigPlayer() {
        updatePlayerWithValues()
        // The flag is cleared before scheduling, so one stored expanded state restores the sheet
        // once, not on every later update.
        if (preferences.isBottomSheetStateExpanded) {
            preferences.isBottomSheetStateExpanded = false
            expandBottomSheetWithDelay()
        }
        // Cleared here after restoring; DarkModeReceiver sets it back to true on the next
        // day/night change.
        PlayerManager.getInstance().changeConfiguration = false
    }

    fun selectStation(stationId: Int, autoPlay: Boolean = true) {
        // The station id and type are recorded before the lookup, so they change even when
        // findStation returns null.
        PlayerManager.getInstance().stationId = stationId
        PlayerManager.getInstance().typeStation = TypeStation.RADIO
        lifecycleScope.launch {
            // Drops pending program and song refreshes for the previous station so they can't
            // overwrite the new station's UI.
            updateProgramHandler.removeCallbacksAndMessages(null)
            updateSongHandler.removeCallbacksAndMessages(null)
            val station = withContext(Dispatchers.IO) {
                findStation(stationId)
            }?: return@launch
            // The UI update and the player setup run as separate child coroutines of
            // lifecycleScope and are cancelled with the activity.
            launch {
                updateStation(station, stationId)
            }
            launch {
                configureMediaStream(station, autoPlay)
            }
        }
    }

    private fun configureMediaStream(station: Station, autoPlay: Boolean = true) {
        // Without a ready player and without a connection, nothing is configured or played.
        if (!playerViewModel.playerIsReady && !DeviceUtil.isConnected()) {
            return
        }
        // With autoPlay false, no player config is built and no playback event is sent.
        if (autoPlay) {
            lifecycleScope.launch {
                // A bound service is enough to continue; otherwise internet access is checked
                // first.
                if (mBound || DeviceUtil.hasInternetAccess()) {
                    mediastreamConfig = createLiveStreamMediastreamConfig(
                        mediaStreamId = station.mediaStreamId,
                        msCustomerId = preferences.msCustomerId
                    )
                    miniPlayerConfig = createMediaStreamMiniPlayerConfig { config ->
                        config.songName = station.name
                        config.description = station.dial
                        config.imageUrl = station.image
                    }
                    setupMediaStreamPlayer(mediastreamConfig, miniPlayerConfig)
                    // The start event is sent only after the player has been set up with the new
                    // config.
                    analytics.submitEvent("playback_playStart", station.site, station.id.toString())
                }
            }
        }
    }

    private fun updateUIWithStation(station: Station) {
        val includeLivePlayer = apBinding.includeLayoutPlayer.includeLivePlayer
        includeLivePlayer.tvLiveStationName.text = station.name
        includeLivePlayer.tvLiveStationDial.text = station.dial
        gone(includeLivePlayer.tvLiveSongTitle)
        includeLivePlayer.tvLiveRadioProgramTitle.text = station.name
        includeLivePlayer.tvLiveRadioProgramSchedule.text = ""
        includeLivePlayer.imgLiveSong.loadImageFromUrl(
            imageUrl = station.image,
            placeHolder = R.drawable.ic_placeholder,
            width = getPx(160),
            height = getPx(160)
        )
        val includeMiniPlayer = apBinding.includeLayoutPlayer.includeMiniPlayer
        gone(includeMiniPlayer.tvMiniPlayerBulletDivider)
        includeMiniPlayer.tvMiniPlayerTitle.text = station.name
        includeMiniPlayer.tvMiniPlayerDescription.text = station.dial
        includeMiniPlayer.tvMiniPlayerScheduling.text = ""
        includeMiniPlayer.imgMiniPlayerImage.loadImageFromUrl(
            imageUrl = station.image,
            placeHolder = R.drawable.ic_placeholder,
            width = getPx(44),
            height = getPx(44)
        )
        apBinding.includeLayoutPlayer.imgPlayerBackground.loadBlurImageFromUrl(
            imageUrl = station.image,
            placeHolder = R.drawable.gradient_music_player,
            circle = false,
            width = getPx(160),
            height = getPx(200)
        )
    }

    override fun getBindingVariable(): Int = 5

    override fun getIdLayout(): Int = R.layout.activity_player

    private fun showZocaloAd() {
        val zocaloAdBanner = AdManagerAdView(this)
        zocaloAdBanner.setAdSizes(
            AdSize.BANNER,
            AdSize.FULL_BANNER,
            AdSize(300, 50)
        )
        zocaloAdBanner.adUnitId = getString(R.string.play_services_ads_unit_id, getString(R.string.zocalo_name_ad))
        val adContainer = apBinding.includeLayoutPlayer.includeMiniPlayer.adSpace
        val placeholderImage = apBinding.includeLayoutPlayer.includeMiniPlayer.imageViewPlaceHolderZocalo

        // Clears any earlier banner so the container holds only the one created here.
        adContainer.removeAllViews()
        adContainer.addView(zocaloAdBanner)

        val adRequest = AdManagerAdRequest.Builder().build()

        // Configurar el AdListener
        zocaloAdBanner.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // On failure the placeholder image is left as it was; only the container is
                // hidden.
                gone(adContainer)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                visible(adContainer)
                gone(placeholderImage)
            }
        }

        // Cargar el anuncio
        zocaloAdBanner.loadAd(adRequest)
        // refreshZocaloAd relies on this assignment; calling it before showZocaloAd throws because
        // adView is lateinit.
        adView = zocaloAdBanner
    }

    private fun refreshZocaloAd() {
        val adRequest = AdManagerAdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    inner class DarkModeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CONFIGURATION_CHANGED && context != null) {
                // Masks uiMode down to its night bits so other mode flags don't affect the match.
                when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES,
                    Configuration.UI_MODE_NIGHT_NO -> {
                        // Almacenar el estado del bottomSheetBehavior
                        PlayerManager.getInstance().changeConfiguration = true
                        // The broadcast can arrive before the bottom sheet is set up, so its state
                        // is read only once initialized.
                        if (::bottomSheetBehavior.isInitialized) {
                            val isExpanded = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
                            preferences.isBottomSheetStateExpanded = isExpanded
                        } else {
                            // Manejar el caso cuando el bottomSheetBehavior aún no ha sido inicializado
                            Log.e("DarkModeReceiver", "bottomSheetBehavior aún no está inicializado")
                        }
                    }
                    else -> {
                        // Any night mode other than yes or no clears the saved expanded state.
                        preferences.isBottomSheetStateExpanded = false
                    }
                }
            }
        }
    }
    fun showSignUpWarning() { }
}

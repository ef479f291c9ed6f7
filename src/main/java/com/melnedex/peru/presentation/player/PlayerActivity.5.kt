package com.melnedex.peru.presentation.player

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.pe.data.LastHourSummary
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivityPlayerBinding
import com.melnedex.peru.ktx.MarginLength
import com.melnedex.peru.ktx.navigateToLogin
import com.melnedex.peru.ktx.navigateToSignUpAddInfo
import com.melnedex.peru.ktx.navigateToTematic
import com.melnedex.peru.ktx.showSnackBar
import com.melnedex.peru.presentation.profile.ProfileActivity
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.melnedex.peru.ui.adapter.LiveRadioPlayerStationsAdapter
import com.melnedex.peru.ui.viewmodel.PlayerViewModel
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PlayerActivity :
    BaseActivity<ActivityPlayerBinding, PlayerViewModel>(),
    DiscreteScrollView.OnItemChangedListener<LiveRadioPlayerStationsAdapter.ViewHolder> {
    private var appBackground: Boolean = false
    /**
     * Wall-clock deadline in milliseconds, set in onPause. onResume re-posts the program refresh
     * only after it has passed.
     */
    private var appResumeProgramTime: Long? = null
    /**
     * Same as appResumeProgramTime, but for the song refresh and with a 30-second window.
     */
    private var appResumeSongTime: Long? = null
    private var playerActivityLastHourSummary: LastHourSummary? = null
    private var streamingType: StreamingType? = null

    override fun onResume() {
        super.onResume()
        // The welcome snackbar is shown once, only to users who are logged in and not anonymous,
        // because the flag is cleared right after.
        if (preferences.isUserLoggedIn() && !preferences.isAnonymousLogin()) {
            // if check register and sesion
            if (preferences.shouldShowWelcomeMessage()) {
                showSnackBar(this, "Bienvenido", margin = MarginLength.SHORT_MARGIN)
                preferences.setShouldShowWelcomeMessage(false)
            }
        }
        if (appBackground && PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
            appBackground = false
            val triggerTime = System.currentTimeMillis()
            // appBackground becomes true only in onPause's radio branch, which also gives both
            // deadlines a value, so these !! hold while that pairing stays.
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

            if (PlayerManager.getInstance().typeStation == TypeStation.RADIO) {
                appBackground = true
                val triggerTime = System.currentTimeMillis()
                // The deadline is renewed only once the old one has passed, so pausing again early
                // keeps the earlier deadline. Example: a pause at t=1,000,000 sets the program
                // deadline to 1,120,000 and the song deadline to 1,030,000. A resume at 1,050,000
                // posts only the song refresh.
                if (appResumeProgramTime != null) {
                    if (triggerTime > appResumeProgramTime!!) {
                        appResumeProgramTime = 120000L + triggerTime
                        updateProgramHandler.removeCallbacksAndMessages(updateProgramAction)
                        // Passing null clears every pending callback and message on this handler,
                        // not only updateProgramAction.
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
    private val playerReceiver = PlayerReceiver()
    private fun registerTokenAndTematicVerifier() {
        playerViewModel.playerVerifyToken()
        playerViewModel.activeGeographicScreen.observe(this@PlayerActivity) { active ->
            if (active == true) {
                // navigate here
                navigateToSignUpAddInfo(this@PlayerActivity)
            }
        }
        playerViewModel.activeLoginScreen.observe(this@PlayerActivity) { active ->
            if (active == true) {
                navigateToLogin(this@PlayerActivity)
            }
        }
        playerViewModel.playerVerifyTematic()
        playerViewModel.activeTematicScreen.observe(this@PlayerActivity) { active ->
            if (active == true) {
                // navigate here
                navigateToTematic(this@PlayerActivity)
            }
        }
    }

    /**
     * One receiver instance receives all five player callback actions.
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
        mainIntent.extras?.let { extras ->
            var stationIdDynamicLink = getStationIdFromBundle(extras)
            // An empty click_action is treated as absent.
            val clickAction = extras.getString("click_action")?.takeIf { it.isNotEmpty() }
            val hashId = extras.getString("alert_hash", "").takeIf { it.isNotBlank() } ?: ""
            // Only the text "true", in any letter case, gives true. A missing or other value gives
            // false.
            val newVersion = extras.getString("newVersion", false.toString())?.toBoolean() ?: false

            // logic parameters
            if (clickAction != null && clickAction.isNotEmpty()) {
                // When no station id is present, this sends the text "null".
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
            // result is false only when both summaries are null, so the fallback below then does
            // nothing. It plays something only when streamingType is null.
            if (result) {
                return
            }
        }

        playerActivityLastHourSummary?.let { summary ->
            playLastHourSummary(summary)
        }
    }

    private fun handleStationAction(intent: Intent) {
        // Doing return to STREAMING UI
        YoutubeActivity.getInstance()?.closeActivity()
        // The 2-second delay gives the closing YoutubeActivity time to go before the stream UI is
        // restored.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                playerUIBroadcastToLive()
                // A missing or non-numeric id is passed on as -1.
                val stationIDParam = intent.data?.getQueryParameter("id")?.toIntOrNull() ?: -1
                // Returns to the main fragment before loading the station
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                val navController = navHostFragment?.navController
                navController?.let {
                    // inclusive=false keeps mainFragment on the stack. Without a NavHostFragment,
                    // no station is loaded.
                    it.popBackStack(R.id.mainFragment, false)
                    val args = Bundle().apply { putInt("rpId", stationIDParam) }
                    resetMediaStreamToLoadMainStation(args)
                }
            },
            2000L,
        )
    }

    private fun handlePodcastAction(intent: Intent) {
        val podcastId = intent.data?.getQueryParameter("pid")?.toIntOrNull() ?: -1
        val stationId = intent.data?.getQueryParameter("sid")?.toIntOrNull() ?: -1
        val episodeId = intent.data?.getQueryParameter("eid")?.toIntOrNull() ?: -1
        // Without a valid pid the main station loads instead. sid and eid may still be -1.
        if (podcastId != -1) {
            playerUILiveToBroadcast()
            lifecycleScope.launchWhenResumed(PodcastActionHandler(stationId, this@PlayerActivity, podcastId, episodeId))
        } else {
            resetMediaStreamToLoadMainStation()
        }
    }

    private fun handleRegisterAction(intent: Intent) {
        // Default handling runs before the login or profile screen is opened.
        handleDefaultIntent(intent)
        if (preferences.isAnonymousLogin()) {
            navigateToLogin(this@PlayerActivity)
        } else {
            // If the user is already logged
            // let's show him the profile screen
            startActivity(Intent(this@PlayerActivity, ProfileActivity::class.java))
        }
    }

    companion object {
        var YOUTUBE_CLOSED: Boolean = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A pending configuration change takes precedence, and the intent's deep link and extras
        // are then ignored.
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
                    lifecycleScope.launchWhenResumed(OnNewIntentHandler())

                intentAction?.let { action ->
                    when (action) {
                        "estacion" -> {
                            jobForOnNewIntent.invokeOnCompletion {
                                handleStationAction(intent)
                            }
                            // Each recognised action returns here, so bundle and default handling
                            // below are skipped. An unknown action falls through to them.
                            return
                        }
                        "podcast" -> {
                            jobForOnNewIntent.invokeOnCompletion {
                                handlePodcastAction(intent)
                            }
                            return
                        }
                        "playlist" -> {
                            // "playlist" shares the podcast handler and reads the same pid, sid
                            // and eid parameters.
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
                            // Unlike the other actions, this one does not wait for the
                            // OnNewIntentHandler job.
                            handleRegisterAction(intent)
                            return
                        }
                    }
                }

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
                                // seconds, then default handling runs.
                                startActivity(Intent(Intent.ACTION_VIEW, intent.data))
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
}

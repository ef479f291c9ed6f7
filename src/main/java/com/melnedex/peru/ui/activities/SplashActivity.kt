/*
 * Routes the user from the launch screen to the next activity, deciding by any extras the activity
 * was opened with and by stored preferences. When the base class reports that the app is not an
 * old version, handlerBundle sends notification extras straight to PlayerActivity or to the store,
 * or otherwise schedules activityRedirect. activityRedirect runs loadHomeData, which may refresh
 * six repositories in parallel. Only after that does it start the screen chosen by getNextIntent,
 * or the onboarding last step if a load failed. The preferences object from the base class drives
 * each of these choices and is also written here.
 */
package com.melnedex.peru.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.pe.data.domain.extra.Result
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.StationsRepository
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.base.BaseActivity
import com.melnedex.peru.databinding.ActivitySplashBinding
import com.melnedex.peru.presentation.authentication.AuthActivity
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.ui.viewmodel.SplashViewModel
import com.melnedex.peru.workers.LastHourSummaryWorker
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>() {

    private val splashViewModel: SplashViewModel by viewModel()
    override fun getViewModel(): SplashViewModel {
        return splashViewModel
    }

    override fun getBindingVariable(): Int {
        return 11
    }

    override fun getIdLayout(): Int {
        return R.layout.activity_splash
    }

    private val analytics by inject<AudioPlayerAnalytics>()
    private lateinit var binding: ActivitySplashBinding
    /**
     * Read only in onRestart; when true, returning to this screen runs the normal redirect again.
     */
    private var shouldReturn: Boolean = false


    /**
     * Koin injects these lazily; they are read only inside loadHomeData when a stations update is
     * required.
     */
    val stationsRepository: StationsRepository by inject()
    val homeRepository: HomeRepository by inject()
    val categoriesRepository: CategoriesRepository by inject()

    override fun initView(bundle: Bundle?) {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        Glide.with(this).load(R.drawable.ic_image_logo).fitCenter().into(binding.imageView)

        // Check if the app is running on Android 13 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip
            // the prompt.
            handleNotificationPermission()
        }
    }

    // Handle notification permission logic
    private fun handleNotificationPermission() {
        val isNotificationPermissionRequired = !NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        // The preference is cleared right after the request, so the system prompt is requested at
        // most once, whatever the user answers.
        if (isNotificationPermissionRequired && preferences.shouldShowPermissionNotifications()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                1
            )
            preferences.setShouldShowPermissionNotifications(false)
        }
    }

    override fun onVerifyOldVersion(oldVersion: Boolean, bundle: Bundle?) {
        super.onVerifyOldVersion(oldVersion, bundle)
        // Routing happens only when the base class reports the app is not an old version;
        // otherwise nothing here navigates.
        if (!oldVersion) {
            handlerBundle(bundle)
        }
    }


    override fun onRestart() {
        super.onRestart()
        if (shouldReturn)
            activityRedirect()

    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to the splash counts as another screen view.
        analytics.logScreenView("SplashScreen", "SplashActivity")
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))

    }

    // Main handler for bundle processing
    private fun handlerBundle(bundle: Bundle?) {
        // Extras that match a route navigate at once; with no bundle or no matching key,
        // redirectWithDelay schedules the default redirect 100 ms later and reports true.
        val finishFlag = if (bundle != null && handleAnalyticsAndRedirection(bundle)) true else redirectWithDelay { activityRedirect() }

        // Finish if necessary and handle launcher intent
        if (!isTaskRoot && !finishFlag && isLauncherIntent()) {
            finish()
        }
    }

    // Handle analytics and redirection based on bundle
    private fun handleAnalyticsAndRedirection(bundle: Bundle): Boolean {
        val stationId = getStationIdFromBundle(bundle)
        // A blank click_action counts as absent, so it cannot win the priority check below.
        val clickAction = bundle.getString("click_action")?.takeIf { it.isNotBlank() }
        val alertHash = bundle.getString("alert_hash", "") ?: ""
        // The value is a string parsed with toBoolean, so only "true" in any case selects the
        // store; a missing key defaults to "false".
        val hasNewVersion = bundle.getString("newVersion", "false").toBoolean()

        // Handle redirection based on available data
        when {
            // Checks run in priority order: a bundle with both click_action and rpId follows the
            // click action and uses rpId only for analytics. The radio id is read from the
            // activity intent, not from this bundle.
            clickAction != null -> redirectToClickAction(clickAction, alertHash, stationId)
            hasNewVersion -> navigateToStore()
            stationId != null -> redirectToStation(stationId)
            intent.getIntExtra("radio", -1) >= 0 -> redirectToRadio(intent.getIntExtra("radio", -1))
            else -> return false // No redirection
        }

        return true
    }

    // Redirect to a custom action (clickAction)
    private fun redirectToClickAction(clickAction: String, alertHash: String, stationId: Int?) {
        val uri = Uri.parse(clickAction)
        logNotificationEvents(analytics, alertHash, stationId, clickAction)
        Intent(Intent.ACTION_VIEW, uri).apply {
            // CLEAR_TOP with SINGLE_TOP lets an existing PlayerActivity receive the deep link
            // instead of stacking a new one; finishing removes the splash from the back stack.
            setClass(this@SplashActivity, PlayerActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
            finish()
        }
    }

    // Redirect to a specific station
    private fun redirectToStation(stationId: Int) {
        // Builds the same kind of VIEW deep link a notification click carries, with the station id
        // as the id query value, for example id=42.
        val uri = Uri.parse("https://app.example/radios/app?action=estacion&origin=app&id=$stationId")
        Intent(Intent.ACTION_VIEW, uri).apply {
            setClass(this@SplashActivity, PlayerActivity::class.java)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
            finish()
        }
    }

    // Redirect with radio ID after delay
    private fun redirectToRadio(radioId: Int) {
        lifecycleScope.launch {
            // lifecycleScope cancels this wait if the activity is destroyed, so no redirect fires
            // after that.
            delay(1500)
            activityRedirect(radioId)
        }
    }

    // Redirect after a small delay
    private fun redirectWithDelay(action: () -> Unit): Boolean {
        lifecycleScope.launch {
            delay(100)
            action()
        }
        return true // A redirection has been scheduled
    }

    // Check if the intent is a launcher intent
    private fun isLauncherIntent(): Boolean {
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN
    }

    private fun getStationIdFromBundle(bundle: Bundle): Int? {
        // The id may arrive as a string such as "42" or as an int; a non-numeric string falls
        // through to getInt, which yields the -1 default for a mismatched type, and -1 means no
        // station.
        return bundle.getString("rpId")?.toIntOrNull()
            ?: bundle.getInt("rpId", -1).takeIf { it != -1 }
    }

    private fun logNotificationEvents(
        analytics: AudioPlayerAnalytics,
        alertHash: String?,
        stationId: Int?,
        clickAction: String?
    ) {
        // Nothing is logged without a station id. From its only caller clickAction is non-blank,
        // so the event name there is notification_openHash.
        stationId?.let {
            analytics.submitEvent(
                if (!clickAction.isNullOrBlank()) "notification_openHash" else "notification_openStation", alertHash, stationId.toString(),
                "background"
            )
        }
    }

    private fun loadHomeData(
        completion: () -> Unit
    ) {
        lifecycleScope.launch {
            // When this flag is not yet set, the flag is written and navigation proceeds
            // without loading or scheduling anything.
            if (!preferences.isFirstLaunchComplete()) {
                preferences.firstLaunchCompleted()
                completion.invoke()
                return@launch
            }
            if (preferences.isStationsUpdateRequired()) {
                // coroutineScope suspends until all six loads finish; failures reported as
                // Result.Failure are collected in the list rather than thrown.
                val results = coroutineScope {
                    listOf(
                        async { stationsRepository.loadStations() },
                        async { categoriesRepository.loadCategories() },
                        async { homeRepository.loadOutstandings() },
                        async { homeRepository.loadHomePodcasts() },
                        async { homeRepository.loadHomePlaylists() },
                        async { categoriesRepository.loadDeviceTematic() }
                    ).awaitAll()
                }

                // Check if any request has failed
                val hasError = results.any { it is Result.Failure }
                // A single failed load out of six sends the user to the onboarding last step, and
                // the summary worker is not scheduled.
                if (hasError) {
                    forceLastStep()
                } else {
                    // Schedule the last hour summary updates once all requests succeeded
                    scheduleLastHourSummaryUpdates()
                    completion.invoke()
                }

            } else {
                // Stations are already up to date
                scheduleLastHourSummaryUpdates()
                completion.invoke()
            }
        }

    }

    private fun scheduleLastHourSummaryUpdates() {
        // Schedules LastHourSummaryWorker's periodic updates; runs only on the success and
        // already-up-to-date paths.
        LastHourSummaryWorker.startPeriodicallyUpdates(this)
    }


    private fun activityRedirect() {
        loadHomeData {
            startActivity(getNextIntent())
            // The next screen slides in from the left and the splash uses no exit animation.
            overridePendingTransition(R.anim.animate_slide_left_enter, 0)
            finish()
        }
    }

    private fun activityRedirect(rpId: Int) {
        loadHomeData {
            val intent = getNextIntent()
            intent.putExtra("rpId", rpId)
            // Assigning flags replaces the CLEAR_TOP and SINGLE_TOP pair set by getNextIntent for
            // PlayerActivity, leaving only CLEAR_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            overridePendingTransition(R.anim.animate_slide_left_enter, 0)
            finish()
        }
    }

    private fun getNextIntent(): Intent {
        val intent: Intent
        // A logged-in user who still needs onboarding gets OnBoardingActivity, a logged-in user
        // who doesn't gets PlayerActivity, and anyone not logged in gets AuthActivity.
        if (preferences.isUserLoggedIn()) {
            if (preferences.isOnBoardingRequired()) {
                intent = Intent(this@SplashActivity, OnBoardingActivity::class.java)
            } else {
                intent = Intent(this@SplashActivity, PlayerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        } else {
            intent = Intent(this@SplashActivity, AuthActivity::class.java)
        }
        return intent
    }


    /**
     * Runs only after a failed data load and opens onboarding without checking whether the user is
     * logged in.
     */
    private fun forceLastStep() {
        // Start OnboardingActivity with specific position
        val intent = Intent(this, OnBoardingActivity::class.java)

        // Add extra with initial position for ViewPager (index of last step)
        val bundle = Bundle().apply {
            putInt("BUNDLE_VIEW_PAGER_POSITION", 3) // Add extra for position
        }
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }


}

/*
 * Serves as the base for home screen tests. startHome loads the repositories in order, marks the
 * user anonymous, registers the player service with Robolectric and builds PlayerActivity, whose
 * graph opens on MainFragment. Teardown destroys the activity and the service and restores the
 * uncaught exception handler replaced before each test. settle() alternates looper steps with real
 * sleeps, so results from background threads reach the main thread.
 */
package com.melnedex.peru.presentation.main

import android.app.Application
import android.content.ComponentName
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.melnedex.peru.R
import com.melnedex.peru.presentation.player.PlayerActivity
import com.pe.data.ServerTest
import com.pe.data.TematicInformation
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The home screen as the app reaches it: the splash's preload for a returning anonymous user, then PlayerActivity,
 * whose graph starts at MainFragment.
 */
abstract class HomeTest : ServerTest() {
    /**
     * Set by startHome or by a test directly. Teardown checks isInitialized, so tests that never
     * build it still tear down.
     */
    protected lateinit var controller: ActivityController<PlayerActivity>
    /**
     * Stays null unless bindPlayerService ran, in which case teardown destroys it.
     */
    private var service: ServiceController<MediastreamPlayerService>? = null
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun keepFirebaseThreadsFromEndingTheRun() {
        // Firebase Sessions' background thread fails on Robolectric's service binding, and Crashlytics' handler
        // would then end the test VM; errors of any other thread still go to the previous handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Errors from threads named "Firebase…" are dropped. Errors from other threads are passed
        // on only when a previous handler existed.
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            if (!thread.name.startsWith("Firebase")) previousHandler?.uncaughtException(thread, error)
        }
    }

    @After
    fun closeHome() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        service?.destroy()
        // Restoring the saved handler limits the filtering to this test.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    protected fun settle(ms: Long = 1500) {
        // Runs in steps of 100 ms. The default 1500 gives 15 steps, which is 1.5 s of looper time
        // and at least 300 ms of real sleep. Values under 100 run no step at all.
        repeat((ms / 100).toInt()) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** topics: the category ids the user chose in onboarding. */
    protected fun startHome(topics: List<String> = emptyList()): MainFragment {
        val preferences = get<UserPreferences>()
        runBlocking {
            // Topics are sent only when given. This happens before loadDeviceTematic, which reads
            // them back, so the order matters.
            if (topics.isNotEmpty()) get<CategoriesRepository>().updateDeviceTematic(TematicInformation(topics, preferences.deviceUID))
            get<StationsRepository>().loadStations()
            get<CategoriesRepository>().loadCategories()
            get<HomeRepository>().loadOutstandings()
            get<HomeRepository>().loadHomePodcasts()
            get<HomeRepository>().loadHomePlaylists()
            get<HomeRepository>().updateLastHourSummary()
            get<CategoriesRepository>().loadDeviceTematic()
        }
        // The anonymous login is set after the preload and before the activity is built, so the
        // home opens for an anonymous user.
        preferences.setAnonymousLogin()
        // The service must be registered before setup, since the activity may bind to it while
        // starting.
        bindPlayerService()
        controller = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        settle()
        return home()
    }

    /** The player's service as the device would bind it. */
    protected fun bindPlayerService() {
        service = Robolectric.buildService(MediastreamPlayerService::class.java).create()
        // Robolectric answers a bindService for this component with the created service's binder,
        // so the activity works against a real service instance.
        shadowOf(app as Application).setComponentNameAndServiceForBindService(
            ComponentName(app, MediastreamPlayerService::class.java), service!!.get().VideoServiceBinder())
    }

    /**
     * Casting throws if the shown destination is not MainFragment.
     */
    protected fun home() = navHost().childFragmentManager.primaryNavigationFragment as MainFragment

    /** Scrolls the home far enough for the lower rails to load (they wait for the podcasts section to show). */
    protected fun scrollDown(home: MainFragment) {
        // Scrolling 300 px down shows the podcasts section, which the lower rails wait for, and
        // settle lets them load.
        home.binding.viewMainScroll.scrollTo(0, 300)
        settle()
    }

    protected fun navHost() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    protected fun nav(): NavController = navHost().navController
}

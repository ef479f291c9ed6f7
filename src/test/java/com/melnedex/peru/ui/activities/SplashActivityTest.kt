/*
 * Drives SplashActivity under Robolectric as a launcher start and checks three things: which
 * screen it opens next, what it preloads into UserPreferences, and whether it enqueues the unique
 * work named "last_hour_summary_worker". Each test first prepares state through UserPreferences
 * (first launch done, anonymous login, start station) or through connectivity. It then calls
 * route, which pumps the main looper until the splash starts another activity. ServerTest has
 * already cleared all WorkManager work before each test, so any work found here was enqueued by
 * this splash.
 */
package com.melnedex.peru.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.melnedex.peru.presentation.authentication.AuthActivity
import com.melnedex.peru.presentation.player.PlayerActivity
import com.pe.data.ServerTest
import com.pe.data.repository.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The splash as the launcher starts it: preloads from the server, then the next screen. */
class SplashActivityTest : ServerTest() {

    /**
     * A getter, so each access resolves UserPreferences from whatever Koin context is current at
     * that moment rather than holding an instance.
     */
    private val preferences get() = get<UserPreferences>()

    /** Launches the splash and runs the main looper until it starts the next screen, which it returns. */
    private fun route(extras: Map<String, String> = emptyMap()): Intent {
        // Extras are put as Strings only, so the splash has to read numeric values such as rpId
        // ("2") from text itself.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // setup() runs create, start, post-create, resume and visible, so whatever the splash
        // posts from those callbacks is already queued when the loop below begins.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The bound is wall-clock time because preloads reach the server on background threads,
        // which looper time alone does not advance.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            check(System.currentTimeMillis() < end) { "no screen started" }
            // idleFor moves the paused main looper's clock 20 ms ahead, running posted and delayed
            // tasks; the sleep then gives background network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Unlike the peek in the loop, nextStartedActivity also removes the intent from the
        // shadow's queue.
        return shadowOf(splash).nextStartedActivity
    }

    /**
     * Null when no work exists under that name; get() blocks on the WorkManager future.
     */
    private fun workerState() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("last_hour_summary_worker").get().singleOrNull()?.state

    /** A launch after the first one: Remote Config is read and the preloads run. */
    private fun launchedBefore() = preferences.firstLaunchCompleted()

    @Test
    fun firstLaunchWithoutSessionOpensAuth() {
        // Fresh preferences mean no first launch is recorded and no session exists, and this test
        // expects AuthActivity.
        assertEquals(AuthActivity::class.java.name, route().component?.className)
    }

    @Test
    fun sessionWithoutStartStationPreloadsAndOpensOnBoarding() {
        launchedBefore()
        preferences.setAnonymousLogin()
        // An anonymous session without a start station goes to onboarding, but only after the
        // preloads have run.
        assertEquals(OnBoardingActivity::class.java.name, route().component?.className)
        // Three is the number of stations the server returns, the same three that DataJobsTest
        // checks by name.
        assertEquals(3, preferences.stations.size)
        assertTrue(preferences.categories.isNotEmpty())
        assertEquals(WorkInfo.State.ENQUEUED, workerState())
    }

    @Test
    fun failedPreloadOpensOnBoardingAtItsLastPage() {
        launchedBefore()
        preferences.setAnonymousLogin()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty NetworkCapabilities lacks NET_CAPABILITY_INTERNET, so the network reads as
        // having no internet and the preloads fail.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val next = route()
        assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
        // A failed preload sends onboarding to page index 3; the default of 0 would show up here
        // if the extra were missing.
        assertEquals(3, next.getIntExtra("BUNDLE_VIEW_PAGER_POSITION", 0))
        // After a failed preload, no summary work is enqueued.
        assertNull(workerState())
    }

    @Test
    fun sessionWithStartStationOpensPlayerAndSchedulesTheSummary() {
        launchedBefore()
        preferences.setAnonymousLogin()
        preferences.setMyStartStation(1)
        val next = route()
        assertEquals(PlayerActivity::class.java.name, next.component?.className)
        // The flags must be exactly CLEAR_TOP and SINGLE_TOP, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
        assertEquals(WorkInfo.State.ENQUEUED, workerState())
    }

    @Test
    fun notificationExtrasAreRouted() {
        // No launchedBefore or login in this test: notification extras alone lead to the player.
        val link = "https://app.example/radios/app?action=podcast&id=7"
        val byLink = route(mapOf("click_action" to link, "rpId" to "2"))
        assertEquals(PlayerActivity::class.java.name, byLink.component?.className)
        // A click_action becomes the intent's data unchanged, even when an rpId is also present.
        assertEquals(link, byLink.dataString)

        val byStation = route(mapOf("rpId" to "2"))
        assertEquals(PlayerActivity::class.java.name, byStation.component?.className)
        // With only rpId, the splash builds a station link with action=estacion, origin=app and
        // the station id.
        assertEquals("https://app.example/radios/app?action=estacion&origin=app&id=2", byStation.dataString)

        // newVersion=true opens an ACTION_VIEW of the app's store page instead of a screen of the
        // app.
        val byNewVersion = route(mapOf("newVersion" to "true"))
        assertEquals(Intent.ACTION_VIEW, byNewVersion.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.melnedex.peru", byNewVersion.dataString)
    }
}

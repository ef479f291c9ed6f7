/*
 * Tests onboarding as the splash opens it, after the anonymous login, stations and categories have
 * been loaded. It also tests the start-station picker reached from More options. idleUntil runs
 * the main looper until a condition holds and then moves the clock past the click guard. page()
 * finds the single fragment of a given type in the activity. The test goes through the pager's
 * five pages. It checks the topic rules and that the topics are saved on the server, then checks
 * that the chosen station starts the player or comes back as the picker's result.
 */
package com.melnedex.peru.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ActivityOnBoardingBinding
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.ui.fragment.OnBoard1Fragment
import com.melnedex.peru.ui.fragment.OnBoard2Fragment
import com.melnedex.peru.ui.fragment.OnBoard3Fragment
import com.melnedex.peru.ui.fragment.OnBoard4Fragment
import com.melnedex.peru.ui.fragment.OnBoardTematicFragment
import com.pe.data.ServerTest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Onboarding as the splash opens it, after the splash's preloads; and the start-station picker of More options. */
class OnBoardingActivityTest : ServerTest() {

    /**
     * These getters call Koin on every read, so they always see the current preferences and their
     * stored stations.
     */
    private val preferences get() = get<UserPreferences>()
    private val stations get() = preferences.stations

    @Before
    fun preload() = runBlocking {
        preferences.setAnonymousLogin()
        assertTrue(get<StationsRepository>().loadStations() is Result.Success)
        assertTrue(get<CategoriesRepository>().loadCategories() is Result.Success)
    }

    /** Runs the main looper (and the server calls it waits on) until [done]; also moves the clock past the click guard. */
    private fun idleUntil(done: () -> Boolean) {
        // The loop gives up after ten real seconds with an IllegalStateException. Each round
        // advances the looper clock 50 ms and sleeps 10 ms for background work.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // These two extra seconds of looper clock are why idleUntil { true } is used elsewhere
        // just to get past the click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun onBoarding(): Pair<OnBoardingActivity, ActivityOnBoardingBinding> {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java, Intent(app, OnBoardingActivity::class.java)).setup().get()
        val binding = ActivityOnBoardingBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        idleUntil { binding.viewPager.adapter != null && binding.lyLoading.visibility == View.GONE }
        return activity to binding
    }

    /**
     * single() throws if no fragment, or more than one, of type F is attached.
     */
    private inline fun <reified F : Fragment> FragmentActivity.page(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun <F : Fragment> F.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** Clicks Next on the given page and waits for the pager to show [to]. */
    private fun next(fragment: Fragment, binding: ActivityOnBoardingBinding, to: Int) {
        fragment.click(R.id.btnNext)
        idleUntil { binding.viewPager.currentItem == to }
    }

    @Test
    fun pagesLeadThroughTopicsToTheStationThatStartsThePlayer() {
        val (activity, b) = onBoarding()
        assertEquals(5, b.viewPager.adapter!!.count)
        next(activity.page<OnBoard1Fragment>(), b, 1)
        next(activity.page<OnBoard2Fragment>(), b, 2)
        next(activity.page<OnBoard3Fragment>(), b, 3)
        val topics = activity.page<OnBoardTematicFragment>()
        // Instantiating page 3 returns the fragment already attached rather than a new one.
        assertEquals(topics, b.viewPager.adapter!!.instantiateItem(b.viewPager, 3))
        // A topic has to be chosen before Next moves on, as the second test shows.
        topics.click(R.id.v1)
        next(topics, b, 4)

        val stationPage = activity.page<OnBoard4Fragment>()
        // Tile v2 is the second station, so stations[1] is expected both as rpId and as the saved
        // start station.
        stationPage.click(R.id.v2)
        stationPage.click(R.id.btnFinish)
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(stations[1].id, player.getIntExtra("rpId", -1))
        assertTrue(player.getBooleanExtra("END_ON_BOARDING", false))
        assertTrue(activity.isFinishing)
        assertEquals(stations[1].id, preferences.myStartStationId)
    }

    @Test
    fun chosenTopicsAreSavedOnTheServerAndNoneIsRefused() {
        val (activity, b) = onBoarding()
        b.viewPager.currentItem = 3
        // Setting currentItem directly skips the earlier pages, so the test waits until the topics
        // fragment is resumed.
        idleUntil { activity.supportFragmentManager.fragments.any { it is OnBoardTematicFragment && it.isResumed } }
        val topics = activity.page<OnBoardTematicFragment>()
        topics.click(R.id.btnNext)
        // Nothing is sent: no request starts (it would show the loading view at once), and the page stays.
        assertEquals(View.GONE, topics.requireView().findViewById<View>(R.id.lyLoading).visibility)
        // idleUntil { true } only runs the clock forward, which gives a request the time to move
        // the pager if one had started.
        idleUntil { true }
        assertEquals(3, b.viewPager.currentItem)

        topics.click(R.id.v1)
        topics.click(R.id.v3)
        next(topics, b, 4)
        // The locally stored topics are cleared first, so the "1" and "3" read back must have been
        // saved on the server.
        preferences.setDeviceTematic(emptyList())
        val saved = runBlocking { get<CategoriesRepository>().loadDeviceTematic() }
        assertEquals(listOf("1", "3"), (saved as Result.Success).response)
    }

    @Test
    fun favouriteRadioReturnsTheChosenStation() {
        // Start station stations[0] is shown preselected, as tile v1.
        preferences.setMyStartStation(stations[0].id)
        val controller = Robolectric.buildActivity(OtherStationActivity::class.java, Intent(app, OtherStationActivity::class.java)).setup()
        idleUntil { true }
        val activity = controller.get()
        val picker = activity.page<OnBoard4Fragment>()
        // the preselected tile, clicked, is let go as its check is
        picker.click(R.id.v1)
        assertEquals(false, picker.requireView().findViewById<View>(R.id.v1).isSelected)
        picker.click(R.id.v3)
        // Finishing returns RESULT_OK with tile v3, stations[2], as rpId, and also saves it as the
        // start station.
        picker.click(R.id.btnFinish)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(stations[2].id, shadowOf(activity).resultIntent.getIntExtra("rpId", -1))
        assertEquals(stations[2].id, preferences.myStartStationId)
    }
}

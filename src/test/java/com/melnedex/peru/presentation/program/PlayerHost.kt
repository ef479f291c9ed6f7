/*
 * Gives the screen tests a PlayerActivity that starts the way it does after the splash, with
 * stations already loaded and the player service answering its bind. A subclass calls launchPlayer
 * first. Only after that do activity, navController and shown() work, because activity is
 * lateinit. After each UI action the tests call settle, which lets the main looper run alongside
 * the background work that calls the server. closePlayer runs after every test and takes the
 * activity down through its lifecycle.
 */
package com.melnedex.peru.presentation.program

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.melnedex.peru.R
import com.melnedex.peru.presentation.player.PlayerActivity
import com.pe.data.ServerTest
import com.pe.data.repository.StationsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** PlayerActivity started as after the splash (stations loaded), hosting the screens under test. */
abstract class PlayerHost : ServerTest() {
    /**
     * This stays null until launchPlayer runs, so closePlayer can skip tests that never launched
     * the player.
     */
    private var controller: ActivityController<PlayerActivity>? = null
    lateinit var activity: PlayerActivity


    /**
     * Stations are loaded before the activity exists because the screens read them on creation.
     * setup() takes the activity through create, start and resume before the first settle.
     */
    fun launchPlayer(): PlayerActivity {
        runBlocking { get<StationsRepository>().loadStations() }
        // Robolectric has no real service binding, so the activity's bindService gets the
        // VideoServiceBinder of a built MediastreamPlayerService through this shadow registration.
        shadowOf(app as Application).setComponentNameAndServiceForBindService(ComponentName(app, MediastreamPlayerService::class.java),
            Robolectric.buildService(MediastreamPlayerService::class.java).get().VideoServiceBinder())
        controller = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        activity = controller!!.get()
        settle()
        return activity
    }

    /**
     * This looks up the NavHostFragment on every read, so it always reflects the activity
     * currently in activity.
     */
    val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The primary navigation fragment of the nav host's child manager is the destination on
     * screen. The cast is unchecked, so a wrong T fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> shown(): T =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as T

    /** Runs the main looper (and its clock) while the IO work of the screen reaches the stand-in server. */
    fun settle(millis: Long = 1500, until: () -> Boolean = { false }) {
        // The bound is wall-clock time. Each round advances the looper clock by 20 ms and then
        // sleeps 20 ms of real time so the IO threads can finish. With the default millis of 1500,
        // for example, the loop runs for about 1.5 real seconds.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // until is checked after every idle, so the loop returns as soon as the condition
            // holds. The default condition is always false, so settle() with no condition always
            // runs for the full time.
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * The calls are chained on safe calls, so nothing is torn down when launchPlayer was never
     * called.
     */
    @After
    fun closePlayer() {
        controller?.pause()?.stop()?.destroy()
    }
}

/*
 * Exercises BaseActivity through SplashActivity and PlayerActivity under Robolectric with a paused
 * main looper, so each action that posts work is followed by idle before anything is asserted.
 * Remote config values are set before the splash runs, and dialogs are found by their fragment
 * tag. Connectivity is changed through the ConnectivityManager shadow and then announced by
 * broadcast.
 */
package com.melnedex.peru.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melnedex.peru.R
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.support.CommonDialogFragment
import com.melnedex.peru.ui.activities.SplashActivity
import com.pe.data.ServerTest
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** What every screen gets from BaseActivity: the forced update, the error dialogs, the connection callbacks. */
class BaseActivityTest : ServerTest() {

    /**
     * Fetched values are emptied after each test so the next test starts without them.
     */
    @After
    fun clearRemoteConfig() = FirebaseRemoteConfig.getInstance().setFetchedValues(emptyMap())

    /**
     * With the default of 0 it runs only the tasks already due, without moving the clock.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Returns null while no fragment has the tag; the cast fails if the tag belongs to a fragment
     * of another type.
     */
    private fun BaseActivity<*, *>.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as CommonDialogFragment?

    private fun CommonDialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun newerRemoteVersionForcesTheUpdateAndStoresTheRemoteValues() {
        get<UserPreferences>().firstLaunchCompleted()
        // All values are given as strings; the numeric ones are checked below as longs.
        FirebaseRemoteConfig.getInstance().setFetchedValues(mapOf(
            "audioplayer_android_version" to "3.3.0", "milli_station_refresh" to "600000", "milli_token_verify" to "3600000",
            "force_login" to "0", "audioplayer_popup_text" to "Escucha sin cortes"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances 3.5 s of looper time before the dialog is looked up.
        idle(3500)
        val update = splash.dialog("UPDATE_APP")!!
        assertEquals("Nueva versión disponible", update.text(R.id.tvTitle))
        // Because the dialog is not cancelable, back and outside taps cannot dismiss it, and no
        // other screen was started behind it.
        assertFalse(shadowOf(update.dialog).isCancelable)
        assertNull(shadowOf(splash).peekNextStartedActivity())

        update.requireView().findViewById<View>(R.id.btnAccept).performClick()
        idle()
        // Accepting starts an ACTION_VIEW intent whose data is the app's store page.
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.melnedex.peru", store.dataString)

        val preferences = get<UserPreferences>()
        assertEquals(600000L, preferences.milliStationRefresh)
        assertEquals(0L, preferences.getForceLogin())
        assertEquals("Escucha sin cortes", preferences.popupText)
        // milli_token_verify is read straight from the _RPP_PREFERENCE file as a long parsed from
        // the fetched string.
        assertEquals(3600000L, app.getSharedPreferences("_RPP_PREFERENCE", Context.MODE_PRIVATE).getLong("milli_token_verify", 0))
    }

    /** The player, the screen that stays: started as after the splash, with the stations loaded. */
    private fun player(): PlayerActivity {
        // runBlocking waits for the stations to finish loading before the activity is created.
        runBlocking { get<StationsRepository>().loadStations() }
        return Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
    }

    @Test
    fun errorDialogOnlyClosesAndUnauthorizedFinishes() {
        val player = player()
        // A plain error dialog only dismisses when accepted; the screen keeps running.
        player.showMessageError("No se pudo cargar")
        idle()
        val error = player.dialog("ERROR_MESSAGE")!!
        assertEquals("No se pudo cargar", error.text(R.id.tvMessage))
        assertEquals("Aceptar", error.text(R.id.btnAccept))
        error.requireView().findViewById<View>(R.id.btnAccept).performClick()
        idle()
        assertNull(player.dialog("ERROR_MESSAGE"))
        assertFalse(player.isFinishing)

        // Accepting this dialog, unlike the one before, finishes the activity.
        player.unauthorized("Su sesión ha expirado", false)
        idle()
        player.dialog("ERROR_MESSAGE")!!.requireView().findViewById<View>(R.id.btnAccept).performClick()
        idle()
        assertTrue(player.isFinishing)
    }

    @Test
    fun losingAndRegainingTheNetworkIsReported() {
        val player = player()
        val status = player.findViewById<TextView>(R.id.tvConnectionStatus)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        fun network(internet: Boolean, shown: String) {
            // New capabilities lack the Internet capability unless it is added, which makes the
            // network look offline.
            val capabilities = ShadowNetworkCapabilities.newInstance()
            if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
            // The broadcast prompts the screen to check the capabilities set just above.
            app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            val end = System.currentTimeMillis() + 10_000
            // Polls with looper steps and short real sleeps until the text appears, failing after
            // 10 s of wall-clock time.
            while (status.text.toString() != shown) {
                check(System.currentTimeMillis() < end) { "not shown: $shown" }
                idle(20)
                Thread.sleep(10)
            }
            assertEquals(View.VISIBLE, status.visibility)
        }
        // Going offline first means the regained message follows a real loss of connection.
        network(internet = false, shown = "Sin conexión")
        network(internet = true, shown = "De nuevo en línea")
    }
}

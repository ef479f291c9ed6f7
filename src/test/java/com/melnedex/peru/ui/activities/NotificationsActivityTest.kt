package com.melnedex.peru.ui.activities

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.ServerTest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.pe.data.stationIds
import com.melnedex.peru.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** Alerts: the switches show this device's subscriptions on the server and change them; an unknown device is offered the refresh. */
class NotificationsActivityTest : ServerTest() {

    private lateinit var uid: String

    @Before
    fun stationsAndToken() {
        runBlocking { get<StationsRepository>().loadStations() }
        get<UserPreferences>().saveFirebaseToken("fcm-1")
        uid = get<UserPreferences>().deviceUID
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun registerAndSubscribeTo(stationId: Int) = runBlocking {
        val repository = get<NotificationsRepository>()
        repository.registerDevice(uid, "fcm-1")
        repository.subscribeToStation(uid, "fcm-1", stationId)
    }

    private fun subscribedOnServer(): List<Int?>? = runBlocking {
        (get<NotificationsRepository>().getConfiguration(uid, null) as Result.Success).response.stationIds()
    }

    private fun openAlerts(): NotificationsActivity =
        Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
            .also { activity -> waitFor { activity.findViewById<View>(R.id.lyLoading).visibility == View.GONE && activity.switches().isNotEmpty() || activity.findViewById<View>(R.id.btnRefresh).visibility == View.VISIBLE } }

    private fun NotificationsActivity.switches(): List<SwitchCompat> {
        val list = findViewById<RecyclerView>(R.id.rvRadios)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById(R.id.swOnOff)
        }
    }

    private fun NotificationsActivity.toggle(row: Int) {
        switches()[row].performClick()
        waitFor { findViewById<View>(R.id.lyLoading).visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun showsWhichStationsThisDeviceIsSubscribedTo() {
        registerAndSubscribeTo(2)
        assertEquals(listOf(false, true, false), openAlerts().switches().map { it.isChecked })
    }

    @Test
    fun aSwitchSubscribesOrUnsubscribes() {
        registerAndSubscribeTo(2)
        val activity = openAlerts()
        activity.toggle(0)
        assertEquals(listOf(1, 2), subscribedOnServer())
        activity.toggle(1)
        assertEquals(listOf(1), subscribedOnServer())
    }

    @Test
    fun aChangeTheServerRefusesIsSwitchedBack() {
        registerAndSubscribeTo(2)
        val activity = openAlerts()
        StandInServer.reset()
        activity.toggle(0)
        assertEquals(listOf(false, true, false), activity.switches().map { it.isChecked })
    }

    @Test
    fun aDeviceTheServerDoesNotKnowGetsTheRefreshButtonInsteadOfTheList() {
        val activity = openAlerts()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRefresh).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvRadios).visibility)
    }
}

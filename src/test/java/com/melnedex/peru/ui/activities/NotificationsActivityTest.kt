/*
 * Tests the alerts screen, NotificationsActivity, which shows this device's station subscriptions
 * as switches. Before each test the stations are loaded, a token is saved and the device uid is
 * read. Most tests register and subscribe through NotificationsRepository, then check the screen
 * and the server's configuration. openAlerts waits for either the list or the refresh button. The
 * refresh test also fakes Play services answering a token registration request, so that Firebase
 * Messaging can get a fresh token.
 */
package com.melnedex.peru.ui.activities

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.ServerTest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.pe.data.stationIds
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ActivityAlertsBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration
import java.util.UUID

/** Alerts: the switches show this device's subscriptions on the server and change them; an unknown device is offered the refresh. */
class NotificationsActivityTest : ServerTest() {

    /**
     * This is the device uid from UserPreferences, used for every direct call to the server.
     */
    private lateinit var uid: String

    @Before
    fun stationsAndToken() {
        runBlocking { get<StationsRepository>().loadStations() }
        get<UserPreferences>().saveFirebaseToken("fcm-1")
        uid = get<UserPreferences>().deviceUID
    }

    /**
     * The subscription is made directly through the repository, so the screen finds it already on
     * the server when it opens.
     */
    private fun registerAndSubscribeTo(stationId: Int) = runBlocking {
        val repository = get<NotificationsRepository>()
        repository.registerDevice(uid, "fcm-1")
        repository.subscribeToStation(uid, "fcm-1", stationId)
    }

    /**
     * The cast to Result.Success makes any failed call throw here rather than return a wrong list.
     */
    private fun subscribedOnServer(): List<Int?>? = runBlocking {
        (get<NotificationsRepository>().getConfiguration(uid, null) as Result.Success).response.stationIds()
    }

    /**
     * The activity loads asynchronously. It is ready either when loading is hidden and switches
     * exist, or when it offers the refresh button to an unknown device.
     */
    private fun openAlerts(): NotificationsActivity =
        Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
            .also { activity -> waitUntil { activity.findViewById<View>(R.id.lyLoading).visibility == View.GONE && activity.switches().isNotEmpty() || activity.findViewById<View>(R.id.btnRefresh).visibility == View.VISIBLE } }

    /**
     * Only rows with a bound view holder give a switch. mapNotNull drops the others, so the list
     * can be shorter than itemCount.
     */
    private fun NotificationsActivity.switches(): List<SwitchCompat> {
        val list = findViewById<RecyclerView>(R.id.rvRadios)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById(R.id.swOnOff)
        }
    }

    /**
     * After loading is hidden, 100 ms more of the looper clock lets the screen apply the result
     * before anything is read.
     */
    private fun NotificationsActivity.toggle(row: Int) {
        switches()[row].performClick()
        waitUntil { findViewById<View>(R.id.lyLoading).visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun showsWhichStationsThisDeviceIsSubscribedTo() {
        registerAndSubscribeTo(2)
        // The switches follow station order. A subscription to station 2 alone checks only the
        // second switch: false, true, false.
        assertEquals(listOf(false, true, false), openAlerts().switches().map { it.isChecked })
    }

    @Test
    fun aSwitchSubscribesOrUnsubscribes() {
        registerAndSubscribeTo(2)
        val activity = openAlerts()
        // The confirmations the job emits, which the screen shows as snackbars. Material shows one snackbar at a time
        // in the process, so one left by an earlier test may hold them back: they are read where they are emitted.
        val viewModel = DataBindingUtil.findBinding<ActivityAlertsBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!.notificationsViewModel!!
        val confirmed = mutableListOf<String>()
        viewModel.isNotificationActivated.observeForever { _: Unit? -> confirmed += "activated" }
        viewModel.isNotificationDeactivated.observeForever { _: Unit? -> confirmed += "deactivated" }
        activity.toggle(0)
        // Row 0 is station 1, so toggling it adds station 1 to the existing subscription to 2.
        assertEquals(listOf(1, 2), subscribedOnServer())
        activity.toggle(1)
        assertEquals(listOf(1), subscribedOnServer())
        // Each accepted change emits exactly one confirmation, in the order the changes were made.
        assertEquals(listOf("activated", "deactivated"), confirmed)
    }

    @Test
    fun aChangeTheServerRefusesIsSwitchedBack() {
        registerAndSubscribeTo(2)
        val activity = openAlerts()
        // After StandInServer.reset() the change is refused, and the switch returns to its earlier
        // state.
        StandInServer.reset()
        activity.toggle(0)
        assertEquals(listOf(false, true, false), activity.switches().map { it.isChecked })
        // after an accepted change, a refused one puts back the accepted state
        registerAndSubscribeTo(2)
        activity.toggle(0)
        StandInServer.reset()
        activity.toggle(0)
        assertEquals(listOf(true, true, false), activity.switches().map { it.isChecked })
    }

    /**
     * The device's Play services, which hand FirebaseMessaging its token: installed, and answering the
     * registration request that it binds for with a new token.
     */
    private fun playServicesHandOutAToken(): String {
        val token = "fcm-" + UUID.randomUUID()
        // An installed com.google.android.gms package is what lets the messaging library go on to
        // bind for registration.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms"; versionCode = 240_000_000 })
        // The handler replies on request.replyTo and copies arg1 back so the reply matches its
        // request. The token is nested under "data" as "registration_id".
        val registration = Messenger(Handler(Looper.getMainLooper()) { request ->
            request.replyTo.send(Message.obtain().apply {
                arg1 = request.arg1
                data = Bundle().apply { putBundle("data", Bundle().apply { putString("registration_id", token) }) }
            })
            true
        })
        // Binding to this REGISTER intent for that package returns the Messenger's binder instead
        // of a real service.
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms"),
            ComponentName("com.google.android.gms", "Registration"), registration.binder)
        return token
    }

    @Test
    fun refreshRegistersTheTokenAgainAndShowsTheList() {
        val token = playServicesHandOutAToken()
        val activity = openAlerts()
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        waitUntil { activity.findViewById<View>(R.id.rvRadios).visibility == View.VISIBLE && activity.switches().isNotEmpty() }
        // A refreshed device has no subscriptions yet, so every switch is off.
        assertEquals(listOf(false, false, false), activity.switches().map { it.isChecked })
        // The server now knows the device under the new token, because its configuration for that
        // token returns the same uid.
        assertEquals(uid, runBlocking { (get<NotificationsRepository>().getConfiguration(uid, token) as Result.Success).response?.uid })
    }

    @Test
    fun aDeviceTheServerDoesNotKnowGetsTheRefreshButtonInsteadOfTheList() {
        // Nothing is registered here, so the server does not know the device and the screen offers
        // refresh instead of the list.
        val activity = openAlerts()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnRefresh).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvRadios).visibility)
    }
}

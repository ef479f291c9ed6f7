/*
 * Feeds data messages to FirebaseMessagingServiceManager under Robolectric and inspects what it
 * produces. That is the notification in the shadow NotificationManager, the intent its
 * PendingIntent opens, the local broadcast on the "dato_radio" action, and the device registration
 * on the server after a new token. Stations are loaded before each test, so rpId 2 and 3 name
 * known stations and 99 does not. receive always puts an empty "image" entry first, and an "image"
 * pair passed in data replaces it because later map keys win.
 */
package com.melnedex.peru.ui.alerts

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.pe.data.ServerTest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.presentation.player.PlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push: a message becomes a notification that opens the player; a new token is registered. */
class FirebaseMessagingServiceManagerTest : ServerTest() {

    /**
     * Read once per test instance, and JUnit builds a new instance for every test, so this is the
     * current test's application.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun loadStations() {
        // loadStations suspends, hence runBlocking; it fills the station cache from the server.
        runBlocking { get<StationsRepository>().loadStations() }
    }

    /**
     * Each call creates a new service through Robolectric and calls onMessageReceived on it
     * directly; "peru@fcm" is just the target that RemoteMessage.Builder requires.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(FirebaseMessagingServiceManager::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("peru@fcm").setData(mapOf("image" to "", *data)).build())

    /**
     * single() fails unless exactly one notification was posted, so tests that send several
     * messages also prove that only one was shown.
     */
    private fun shownNotification(): Notification =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()

    @Test
    fun aMessageShowsANotificationThatOpensThePlayer() {
        val broadcasts = mutableListOf<Intent>()
        // LocalBroadcastManager delivers on the main looper, so this receiver sees the broadcast
        // only after the looper is idled below.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }, IntentFilter("dato_radio"))
        val clickAction = "https://app.example/radios/app?action=estacion&origin=app&id=2"

        // With the image left empty, the notification is checked straight after receive, without
        // waiting.
        receive("title" to "Última hora", "body" to "Sismo en Lima", "rpId" to "2", "click_action" to clickAction, "alert_hash" to "h-1")

        val notification = shownNotification()
        assertEquals("alertas", notification.channelId)
        assertEquals("Última hora", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Sismo en Lima", notification.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent wrapped by the PendingIntent; rpId arrives as the text "2" but
        // is put on it as an Int.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(PlayerActivity::class.java.name, tap.component?.className)
        assertEquals(clickAction, tap.getStringExtra("click_action"))
        assertEquals(2, tap.getIntExtra("rpId", -1))
        assertEquals("h-1", tap.getStringExtra("alert_hash"))
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcast keeps rpId as a String, unlike the tap intent.
        assertEquals("2", broadcasts.single().getStringExtra("rpId"))
    }

    @Test
    fun aMessageWithAnImagePostsItsNotificationWithThePicture() {
        // With an image URL the notification is posted only once the image load ends, so the test
        // waits for it.
        receive("title" to "Última hora", "body" to "Sismo en Lima", "rpId" to "2", "image" to "https://api.example/img/destacado_501.jpg")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        // EXTRA_PICTURE is the bitmap that a big-picture style puts into the extras.
        assertNotNull(shownNotification().extras.get(Notification.EXTRA_PICTURE))
    }

    @Test
    fun aMessageWhoseImageFailsToLoadPostsItsNotificationWithoutIt() {
        // When the image fails to load, the notification is still posted, without a picture.
        receive("title" to "Última hora", "body" to "Sismo en Lima", "rpId" to "2", "image" to "https://api.example/sin-imagen.jpg")
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        assertNull(shownNotification().extras.get(Notification.EXTRA_PICTURE))
    }

    @Test
    fun aStationAlertNeedsAKnownStation() {
        // Three messages: known station 3 with a sitio, unknown station 99, and one with no rpId.
        // Only the first yields a notification, as single() below proves.
        receive("title" to "Radio Selva", "body" to "En vivo", "rpId" to "3", "sitio" to "selva")
        receive("title" to "Desconocida", "body" to "x", "rpId" to "99")
        receive("title" to "Sin estación", "body" to "x")

        val tap = shadowOf(shownNotification().contentIntent).savedIntent
        assertEquals(3, tap.getIntExtra("rpId", -1))
        // The sitio value becomes the alert_hash, and there is no click_action because none was
        // sent.
        assertEquals("selva", tap.getStringExtra("alert_hash"))
        assertNull(tap.getStringExtra("click_action"))
    }

    @Test
    fun aNewTokenIsRegisteredOnTheServer() {
        val uid = get<UserPreferences>().deviceUID
        val repository = get<NotificationsRepository>()
        // The registration happens off the calling thread, so the loop polls the server.
        Robolectric.buildService(FirebaseMessagingServiceManager::class.java).create().get().onNewToken("fcm-new")

        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s, until the configuration read for this device's uid
        // reports that uid; the token itself is not checked.
        while (runBlocking { (repository.getConfiguration(uid, null) as Result.Success).response.uid } != uid) {
            check(System.currentTimeMillis() < end) { "the device was not registered" }
            Thread.sleep(50)
        }
    }
}

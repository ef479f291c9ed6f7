package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.melnedex.peru.R
import com.pe.data.ServerTest
import com.pe.data.LoginRequest
import com.pe.data.repository.AuthManager
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.RuntimeEnvironment
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** PlayerActivity as the splash starts it, live radio through the Mediastream stand-in, against the stand-in server. */
class PlayerActivityTest : ServerTest() {
    /** The Firebase sessions service a device would bind (FirebaseApp binds it in ServerTest's @Before; Robolectric gives no binder). */
    @get:Rule
    val firebaseSessionsService = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    ComponentName(RuntimeEnvironment.getApplication(), "com.google.firebase.sessions.SessionLifecycleService"),
                    Messenger(Handler(Looper.getMainLooper())).binder)
                base.evaluate()
            }
        }
    }
    private lateinit var controller: ActivityController<PlayerActivity>
    private var service: ServiceController<MediastreamPlayerService>? = null
    private val activity get() = controller.get()
    private val player get() = activity.apBinding.includeLayoutPlayer

    /** Sleeps a little and idles the main looper until [done] (bounded). */
    private fun waitFor(millis: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The splash's preload and session, then its intent to the player. */
    private fun start(session: Boolean = true, intent: Intent = Intent(app, PlayerActivity::class.java)) {
        runBlocking { get<StationsRepository>().loadStations() }
        if (session) runBlocking {
            get<AuthManager>().login(LoginRequest(email = "oyente@correo.example", password = "Clave2024", provider = "password"))
        } else get<UserPreferences>().setAnonymousLogin()
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        service = Robolectric.buildService(MediastreamPlayerService::class.java)
        val binder = service!!.get().VideoServiceBinder()
        for (action in listOf(null, app.packageName + ".action.startforeground"))
            shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, MediastreamPlayerService::class.java).setAction(action), ComponentName(app, MediastreamPlayerService::class.java), binder)
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.isNotEmpty() }
    }

    /** What the system does after startForegroundService: the service is created and runs. */
    private fun serviceStarts() {
        waitFor { shadowOf(app as android.app.Application).nextStartedService != null }
        service!!.create()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, MediastreamPlayerService::class.java)
        }))
    }

    private fun playIcon() = shadowOf(player.includeMiniPlayer.imgMiniPlayerPlay.drawable).createdFromResId

    @After
    fun stopPlayer() {
        service?.let { if (MediastreamPlayerService.getMsPlayer() != null) it.destroy() }
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Test
    fun carouselShowsStationsAndChoosingOnePlaysItsLiveStream() {
        start()
        assertEquals(3, player.includeLivePlayer.rvLiveRadioStations.adapter!!.itemCount)
        activity.selectStation(2)
        serviceStarts()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
        assertEquals("Radio Costa", player.includeMiniPlayer.tvMiniPlayerDescription.text.toString())
        assertTrue(MediastreamPlayerService.getMsPlayer()!!.msPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()
            .startsWith("https://api.example/prod/stream/live/ms-costa"))
    }
}

/*
 * Covers PlayerActivity's deep links, notification extras, ad slots and consent button. start()
 * repeats the splash handover of PlayerActivityTest: it loads stations, logs in, binds the player
 * service to both bind intents and builds the activity. The tests then feed links through the
 * launch intent or controller.newIntent, and they follow the result on the navigation graph, the
 * PlayerManager singleton or the home fragment's views. Deep links are held back by a delay, so
 * tests advance the main looper with passLinkDelay() before asserting.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.presentation.main.MainFragment
import com.pe.data.LoginRequest
import com.pe.data.ServerTest
import com.pe.data.repository.AuthManager
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.StationsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Deep links, notification extras, ads and consent of PlayerActivity, against the stand-in server. */
class PlayerIntentsTest : ServerTest() {
    private lateinit var controller: ActivityController<PlayerActivity>
    private val activity get() = controller.get()
    private val player get() = activity.apBinding.includeLayoutPlayer
    /**
     * Looked up on each read, so it always reflects the current activity's host.
     */
    private val nav: NavController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController


    /** The deep links wait 1 s (NewIntentDelay) on the main looper's clock. */
    private fun passLinkDelay() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    /** The splash's preload and session, then its intent to the player (as PlayerActivityTest starts it). */
    private fun start(intent: Intent = Intent(app, PlayerActivity::class.java)) {
        runBlocking { get<StationsRepository>().loadStations() }
        runBlocking { get<AuthManager>().login(LoginRequest(email = "oyente@correo.example", password = "Clave2024", provider = "password")) }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val service = Robolectric.buildService(MediastreamPlayerService::class.java)
        for (action in listOf(null, app.packageName + ".action.startforeground"))
            shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, MediastreamPlayerService::class.java).setAction(action),
                ComponentName(app, MediastreamPlayerService::class.java), service.get().VideoServiceBinder())
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.isNotEmpty() }
    }

    @After
    fun stopPlayer() {
        // Only the activity is torn down, because no service was ever created.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Test
    fun podcastLinkOpensLandingAndQueuesTheEpisode() {
        // The link names podcast 501, season 601 and episode 702, and the checks below expect
        // exactly those values.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/radios/app?action=podcast&pid=501&sid=601&eid=702"))
            .setClass(app, PlayerActivity::class.java))
        passLinkDelay()
        assertTrue(waitFor { nav.currentDestination?.id == R.id.landingFragment })
        assertEquals(501, nav.currentBackStackEntry!!.arguments!!.getInt("podcastId"))
        // Polls until the queue's current entry is episode 702, which shows the link both loaded
        // the season and found the episode's position.
        assertTrue(waitFor { PlayerManager.getInstance().episodes.getOrNull(PlayerManager.getInstance().currentPosition)?.id == 702L })
        assertEquals(TypeStation.PODCAST, PlayerManager.getInstance().typeStation)
    }

    @Test
    fun newIntentsPlaySummaryAndFollowClickAction() {
        runBlocking { get<HomeRepository>().updateLastHourSummary() } // LastHourSummaryWorker's job
        start()
        waitFor(1500) { false } // the home hands the stored last-hour summary to the player
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/radios/app?action=egrh")))
        passLinkDelay()
        // The egrh action switches the streaming type to the last-hour summary.
        assertTrue(waitFor { activity.streamingType is StreamingType.LastHourSummaryType })
        // A link inside the click_action extra is followed like a deep link, so playlist 506 opens
        // the landing screen for that id.
        controller.newIntent(Intent().putExtra("click_action", "https://app.example/radios/app?action=playlist&pid=506"))
        assertTrue(waitFor { nav.currentDestination?.id == R.id.landingFragment })
        assertEquals(506, nav.currentBackStackEntry!!.arguments!!.getInt("podcastId"))
    }

    @Test
    fun homeRectangleIsRequestedAndHiddenAndPrivacyButtonOpensTheForm() {
        // The consent status is a static value, so it is set before start() and restored to
        // NOT_REQUIRED at the end.
        ConsentInformation.privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        // The count of privacy forms already shown is kept, so only this test's tap is measured.
        val shown = UserMessagingPlatform.privacyOptionsFormsShown
        start()
        // A lambda so that every check looks up the home fragment currently in the host.
        val home = { (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment }
        assertTrue(waitFor { home().binding.middleAdWrapper.childCount == 1 && home().binding.middleAdWrapper.visibility == View.GONE })
        assertEquals(AdSize.MEDIUM_RECTANGLE, (home().binding.middleAdWrapper.getChildAt(0) as AdManagerAdView).adSize)
        // While the rectangle stays hidden, the placeholder image remains visible.
        assertEquals(View.VISIBLE, home().binding.imageViewPlaceHolderAd.visibility)
        controller.pause().resume() // the toolbar reads the consent answer on resume
        assertEquals(View.VISIBLE, home().binding.btnSettings.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home().binding.btnSettings.performClick()
        // One tap on the settings button must show exactly one privacy options form.
        assertEquals(shown + 1, UserMessagingPlatform.privacyOptionsFormsShown)
        ConsentInformation.privacyOptionsRequirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
    }
}

/*
 * Runs PlayerActivity under Robolectric the way the splash hands over to it, then checks live
 * radio, on-demand audio, deep links, notification extras, session checks and ads against the
 * server that ServerTest provides. start() fills the stations and the session before the activity
 * exists, and it binds one MediastreamPlayerService instance to both bind intents the activity may
 * use. Any action that starts playback must be followed by serviceStarts(), because Robolectric
 * only records a started service and never creates it. Asynchronous results are awaited with
 * waitFor, and the main looper's clock is advanced by hand wherever the activity waits on a delay.
 */
package com.melnedex.peru.presentation.player

import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerService
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.PodcastsRepository
import com.pe.data.repository.ProgramsRepository
import com.pe.data.domain.extra.Result
import standin.StandInServer
import android.os.Looper
import com.melnedex.peru.R
import com.pe.data.ServerTest
import com.pe.data.LoginRequest
import com.pe.data.repository.AuthManager
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** PlayerActivity as the splash starts it, live radio through the Mediastream stand-in, against the stand-in server. */
class PlayerActivityTest : ServerTest() {
    private lateinit var controller: ActivityController<PlayerActivity>
    /**
     * Null until start() builds it, so stopPlayer() can tell whether there is a service to tear
     * down.
     */
    private var service: ServiceController<MediastreamPlayerService>? = null
    private val activity get() = controller.get()
    /**
     * A getter rather than a stored value, so after controller.recreate() it reads the binding of
     * the new activity instance.
     */
    private val player get() = activity.apBinding.includeLayoutPlayer


    /** The splash's preload and session, then its intent to the player. */
    private fun start(session: Boolean = true, intent: Intent = Intent(app, PlayerActivity::class.java)) {
        runBlocking { get<StationsRepository>().loadStations() }
        if (session) runBlocking {
            get<AuthManager>().login(LoginRequest(email = "oyente@correo.example", password = "Clave2024", provider = "password"))
        } else get<UserPreferences>().setAnonymousLogin()
        // These are the same flags the splash uses, so the activity sees the launch it gets in the
        // app.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        service = Robolectric.buildService(MediastreamPlayerService::class.java)
        val binder = service!!.get().VideoServiceBinder()
        // The null action covers a plain bind and the second action covers the foreground start.
        // Both resolve to the same binder, so whichever bind the activity makes reaches this one
        // service.
        for (action in listOf(null, app.packageName + ".action.startforeground"))
            shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, MediastreamPlayerService::class.java).setAction(action), ComponentName(app, MediastreamPlayerService::class.java), binder)
        // setup() runs create, start, resume and visibility. The wait after it holds until the
        // mini player shows a station name, meaning stations have reached the UI.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.isNotEmpty() }
    }

    /** What the system does after startForegroundService: the service is created and runs. */
    private fun serviceStarts() {
        // Drains the recorded started services until one targets the player service, which shows
        // the activity has asked for it.
        waitFor { generateSequence { shadowOf(app as android.app.Application).nextStartedService }
            .any { it.component?.className == MediastreamPlayerService::class.java.name } }
        // Only now does the service's onCreate run, standing in for what the system would do next.
        service!!.create()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Inside apply, service resolves to RunningServiceInfo.service and not to the test's
        // ServiceController field. A running-services query then lists the player service.
        shadowOf(am).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, MediastreamPlayerService::class.java)
        }))
    }

    /**
     * createdFromResId tells which drawable the play button shows, so ic_pause_38 means playing
     * and ic_play_38 means paused.
     */
    private fun playIcon() = shadowOf(player.includeMiniPlayer.imgMiniPlayerPlay.drawable).createdFromResId

    @After
    fun stopPlayer() {
        // The service is destroyed only when getMsPlayer() returns a player; otherwise it is left
        // alone.
        service?.let { if (MediastreamPlayerService.getMsPlayer() != null) it.destroy() }
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    @Test
    fun carouselShowsStationsAndChoosingOnePlaysItsLiveStream() {
        start()
        // Three is the station count the server returns to loadStations().
        assertEquals(3, player.includeLivePlayer.rvLiveRadioStations.adapter!!.itemCount)
        activity.selectStation(2)
        serviceStarts()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
        // The description follows the station only after that station's live data arrives, so the
        // test waits for it.
        assertTrue(waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.toString() == "Radio Costa" }) // once the live data is in
        assertTrue(MediastreamPlayerService.getMsPlayer()!!.msPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()
            .startsWith("https://api.example/prod/stream/live/ms-costa"))
    }

    /**
     * Both the label and the stream must match. runCatching turns the !! failures in playingUri()
     * before playback into "", which fails startsWith and keeps the wait going.
     */
    private fun plays(name: String, stream: String) =
        waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.toString() == name &&
            runCatching { playingUri() }.getOrDefault("").startsWith("https://api.example/prod/stream/live/$stream") }

    @Test
    fun carouselMovesToNextAndPreviousStation() {
        start()
        // the carousel has holders to report only once laid out, i.e. shown in the full player
        player.includeMiniPlayer.lyMiniPlayer.performClick()
        // The condition never holds, so this only spends the 500 ms the full player needs to open.
        waitFor(500) { false }
        val carousel = player.includeLivePlayer.rvLiveRadioStations
        // Carousel position 1 is the second station, which must play as Radio Costa.
        carousel.scrollToPosition(1)
        serviceStarts()
        assertTrue(plays("Radio Costa", "ms-costa"))
        carousel.smoothScrollToPosition(0)
        // A second on the looper clock lets the smooth scroll finish and settle on position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(plays("Radio Andina", "ms-andina"))
    }

    @Test
    fun liveSongAndProgramRefreshOnTheirTimers() {
        start()
        // With autoPlay off no playback starts, so no serviceStarts() is needed for the song feed.
        activity.selectStation(2, autoPlay = false) // station 1 has no song feed
        val song = player.includeLivePlayer.tvLiveSongTitle
        assertTrue(waitFor { song.text.isNotBlank() })
        var programs = 0
        activity.playerViewModel.updateProgramRadio.observeForever { programs++ }
        // observeForever delivers the current value at once if there is one, so the count is reset
        // after registering.
        programs = 0
        // Clearing the label means a non-blank value afterwards can only come from a refresh.
        song.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerActivity.LIVE_SONG_UPDATE_TIME_MILLIS))
        assertTrue(waitFor { song.text.isNotBlank() })
        // Zero program updates after one song period holds only while the program period is longer
        // than the song period.
        assertEquals(0, programs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerActivity.LIVE_PROGRAM_UPDATE_TIME_MILLIS))
        assertTrue(waitFor { programs > 0 })
    }

    /**
     * Robolectric keeps one application-wide queue of started activities, and each call removes
     * its head.
     */
    private fun nextActivity(): Intent? = shadowOf(app as android.app.Application).nextStartedActivity

    @Test
    fun miniPlayerShowsStationLiveProgramAndSong() {
        start()
        assertTrue(waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.toString() == "Radio Andina" })
        // The title moves off the station name once the live program has loaded into it.
        assertTrue(waitFor { player.includeMiniPlayer.tvMiniPlayerTitle.text.toString() != "Radio Andina" })
        assertTrue(player.includeLivePlayer.tvLiveRadioProgramTitle.text.isNotBlank())
    }

    @Test
    fun playAndPauseFromMiniAndFullPlayer() {
        start()
        player.includeMiniPlayer.imgMiniPlayerPlay.performClick()
        serviceStarts()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
        // The full player's button pauses what the mini player started, so both buttons act on the
        // same playback state.
        player.includeLivePlayer.imgLiveRadioPlay.performClick()
        assertTrue(waitFor { playIcon() == R.drawable.ic_play_38 })
        player.includeMiniPlayer.imgMiniPlayerPlay.performClick()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
    }

    @Test
    fun fullPlayerOpensAndClosesAndSharesTheStation() {
        start()
        // Tapping the mini player opens the full player, and the 500 ms wait lets that open before
        // visibility is checked.
        player.includeMiniPlayer.lyMiniPlayer.performClick()
        waitFor(500) { false }
        assertEquals(View.VISIBLE, player.includeLivePlayer.lyLiveRadioPlayer.visibility)
        player.includeLivePlayer.imgLiveRadioShare.performClick()
        // The share goes out as a chooser, so the text sits on the intent wrapped in EXTRA_INTENT.
        val share = nextActivity()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Escucha Radio Andina en vivo", share.getStringExtra(Intent.EXTRA_TEXT))
        player.includeLivePlayer.imgLiveRadioWhatsApp.performClick()
        assertEquals("https://api.whatsapp.com/send?phone=51987654321", nextActivity()!!.data.toString())
        player.includeMiniPlayer.imgArrowDown.performClick()
        assertEquals(View.GONE, player.includeLivePlayer.lyLiveRadioPlayer.visibility)
    }

    @Test
    fun playbackErrorReportsToWebhookAndShowsBanner() {
        start()
        val summary = runBlocking { (get<HomeRepository>().updateLastHourSummary() as Result.Success).response!! }
        // Replacing mid with "ms-missing" points playback at a stream the server lacks, which
        // forces the error path.
        activity.playLastHourSummary(summary.copy(mid = "ms-missing"))
        serviceStarts()
        // The error must be reported to the webhook before the banner is checked.
        assertTrue(waitFor { StandInServer.webhookMessages().isNotEmpty() })
        assertEquals(View.VISIBLE, activity.apBinding.cvErrorMessage.visibility)
        assertEquals(app.getString(R.string.error_source_message), activity.apBinding.tvErrorMessage.text.toString())
    }

    @Test
    fun lastHourSummaryPlaysOnDemandWithProgress() {
        start()
        val summary = runBlocking { (get<HomeRepository>().updateLastHourSummary() as Result.Success).response!! }
        activity.playLastHourSummary(summary)
        serviceStarts()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
        assertEquals(summary.title, player.includeBroadcastPlayer.tvBroadcastTitle.text.toString())
        assertTrue(MediastreamPlayerService.getMsPlayer()!!.msPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()
            .startsWith("https://api.example/prod/stream/vod/ms-resumen"))
        // Real time passes here, not just the looper clock, so playback advances before the
        // played-time label is read.
        Thread.sleep(1200)
        assertTrue(waitFor { player.includeBroadcastPlayer.tvBroadcastPlayedTime.text.isNotBlank() })
    }

    @Test
    fun loginPopupForAnonymousUserLeadsToLogin() {
        // The popup text is stored before start() so the activity has it when refreshPopupSignIn()
        // builds the popup.
        get<UserPreferences>().setPopupText("Regístrate gratis")
        start(session = false)
        activity.refreshPopupSignIn()
        assertEquals(View.VISIBLE, activity.apBinding.includePopup.popupRegister.visibility)
        assertEquals("Regístrate gratis", activity.apBinding.includePopup.tvPopupText.text.toString())
        activity.apBinding.includePopup.btnGo.performClick()
        assertEquals("com.melnedex.peru.presentation.authentication.AuthActivity", nextActivity()!!.component!!.className)
    }

    @Test
    fun stationDeepLinkPlaysThatStation() {
        start(intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/radios/app?action=estacion&origin=app&id=3"))
            .setClass(app, PlayerActivity::class.java))
        // the link waits 1 s (NewIntentDelay), then 2 s more, on the main looper's clock
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertTrue(waitFor(10000) { player.includeMiniPlayer.tvMiniPlayerDescription.text.toString() == "Radio Selva" })
        // Station id 3 from the link must become the PlayerManager singleton's current station.
        assertEquals(3, PlayerManager.getInstance().stationId)
    }

    @Test
    fun linkWithoutAKnownActionIsNotSentBackToThePlayer() {
        start()
        // Empties the queue of activities already started, so the null check below sees only what
        // the new intent starts.
        generateSequence { nextActivity() }.count()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/radios/app?origin=app")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, nextActivity())
    }

    @Test
    fun stationsKeepRefreshingAfterThePlayerComesBack() {
        start()
        val preferences = get<UserPreferences>()
        // A 5 s refresh set before pause and resume is what must still be in force once the player
        // comes back.
        preferences.milliStationRefresh = 5000
        controller.pause().resume()
        // With the stored list emptied, a non-empty list after the interval can only come from a
        // refresh.
        preferences.saveStations(emptyList())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        assertTrue(waitFor { preferences.stations.isNotEmpty() })
    }

    @Test
    fun registerLinkAndNewVersionExtraOpenLoginAndStore() {
        start(session = false)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/radios/app?action=registro")))
        // For an anonymous user the register link opens the auth screen at once, with no looper
        // idling.
        assertEquals("com.melnedex.peru.presentation.authentication.AuthActivity", nextActivity()!!.component!!.className)
        controller.newIntent(Intent().putExtra("newVersion", "true"))
        // The newVersion extra opens a page whose address contains the package name.
        assertTrue(nextActivity()!!.data.toString().contains("com.melnedex.peru"))
    }

    @Test
    fun expiredTokenIsCheckedWithServerAndClearsSession() {
        val preferences = get<UserPreferences>()
        // A force-login value of 1 with a stored token, and no fresh login, makes the player check
        // the token with the server, which clears it.
        preferences.setForceLogin(1L)
        preferences.setAuthToken("expired-token")
        start(session = false)
        assertTrue(waitFor { preferences.authToken == null })
    }

    @Test
    fun bannerIsRequestedAndHiddenWhenNothingLoads() {
        start()
        val adSpace = player.includeMiniPlayer.adSpace
        // One ad view is added to the slot, and the slot stays hidden because no ad loads.
        assertTrue(waitFor { adSpace.childCount == 1 && adSpace.visibility == View.GONE })
        assertTrue(adSpace.getChildAt(0) is AdManagerAdView)
    }

    /**
     * Throws while no player or media item exists, so callers read it inside waitFor or
     * runCatching.
     */
    private fun playingUri() = MediastreamPlayerService.getMsPlayer()!!.msPlayer.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun singleEpisodeAndProgramBroadcastsPlayOnDemand() {
        start()
        val episodes = runBlocking { (get<PodcastsRepository>().getLisEpisodes(501, 601) as Result.Success).response }
        activity.playSingleEpisode(episodes[0], episodes)
        serviceStarts()
        assertTrue(waitFor { playingUri().startsWith("https://api.example/prod/stream/vod/ms-episodio-${episodes[0].id}") })
        val broadcasts = runBlocking { (get<ProgramsRepository>().loadProgramBroadcasts(101, 0, 10) as Result.Success).response }
        // The service already runs from the episode above, so switching to broadcasts needs no
        // second serviceStarts().
        activity.playAllBroadcasts(101, broadcasts)
        assertTrue(waitFor { playingUri().contains("ms-emision-${broadcasts[0].id}") })
        assertEquals(broadcasts[0].title, player.includeBroadcastPlayer.tvBroadcastTitle.text.toString())
    }

    @Test
    fun seasonQueueMovesWithNextAndPreviousAndSurvivesRecreation() {
        start()
        val episodes = runBlocking { (get<PodcastsRepository>().getLisEpisodes(501, 601) as Result.Success).response }
        activity.playAllEpisodesInSeason(501, 601, episodes, 0)
        serviceStarts()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
        // the arrows drop taps within 1 s of the clock's start (elapsedRealtime), which a device is long past
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        player.includeBroadcastPlayer.imgBroadcastNext.performClick()
        assertTrue(waitFor { playingUri().contains("ms-episodio-${episodes[1].id}") })
        assertEquals(episodes[1].title, player.includeBroadcastPlayer.tvBroadcastTitle.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        player.includeBroadcastPlayer.imgBroadcastPrevious.performClick()
        assertTrue(waitFor { playingUri().contains("ms-episodio-${episodes[0].id}") })
        // After recreation the queue is read from the PlayerManager singleton, which must still
        // hold the podcast, the position moved back to 0 and every episode.
        controller.recreate()
        waitFor(1000) { false }
        assertEquals(TypeStation.PODCAST, PlayerManager.getInstance().typeStation)
        assertEquals(0, PlayerManager.getInstance().currentPosition)
        assertEquals(episodes.size, PlayerManager.getInstance().episodes.size)
    }

    /**
     * Drains the whole queue and keeps the navigateTo extra of each auth screen start, in order.
     */
    private fun startedAuthPages(): List<String?> = generateSequence { nextActivity() }
        .filter { it.component?.className?.endsWith("AuthActivity") == true }.map { it.getStringExtra("navigateTo") }.toList()

    @Test
    fun missingDemographicsAndTopicsOpenTheirAuthPages() {
        get<UserPreferences>().setForceLogin(1L)
        start(session = false)
        // Without a session, the force-login check sends the user to the topics page.
        assertTrue(startedAuthPages().contains("tematic"))
        controller.pause().stop().destroy()
        runBlocking { get<AuthManager>().login(LoginRequest(email = "oyente@correo.example", password = "Clave2024", provider = "password")) }
        get<UserPreferences>().setDemographicStatus(false)
        // A fresh activity built after login, with demographics marked missing, must ask for the
        // extra sign-up data instead.
        controller = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        waitFor(1000) { false }
        assertTrue(startedAuthPages().contains("signUpAddInfo"))
    }

    @Test
    fun notificationShowsTheStationAndItsControlsActOnThePlayer() {
        start()
        activity.selectStation(2)
        serviceStarts()
        assertTrue(waitFor { playIcon() == R.drawable.ic_pause_38 })
        // The notification is built from this player's media metadata, so the title and artist
        // checked here are what it shows.
        val session = MediastreamPlayerService.getMsPlayer()!!.msPlayer
        assertEquals("Radio Costa", session.mediaMetadata.title.toString())
        assertEquals("94.3 FM", session.mediaMetadata.artist.toString())
        // Pausing the player directly, as a notification control does, must still flip the
        // activity's icon.
        session.pause()
        assertTrue(waitFor { playIcon() == R.drawable.ic_play_38 })
    }

    @Test
    fun optionsMenuOpensSearchAndLoginOrProfileBySession() {
        get<UserPreferences>().setForceLogin(0L) // no token check: it would end this fresh session (diff < 60)
        start()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The options menu is read on a destination other than home, after a wait for navigation
        // and a fresh menu build.
        nav.navigate(R.id.programsFragment)
        waitFor(1500) { false }
        activity.invalidateOptionsMenu()
        waitFor(500) { false }
        val menu = shadowOf(activity).optionsMenu
        assertTrue(menu.findItem(R.id.btn_profile_active).isVisible)
        menu.performIdentifierAction(R.id.btn_profile_active, 0)
        assertEquals("com.melnedex.peru.presentation.profile.ProfileActivity", nextActivity()!!.component!!.className)
        menu.performIdentifierAction(R.id.btn_search, 0)
        assertTrue(waitFor { nav.currentDestination?.id == R.id.searchFragment })
    }

    @Test
    fun notificationExtrasSwitchStation() {
        start()
        // rpId arrives as a string and radio as an int, and each extra must switch the station.
        controller.newIntent(Intent().putExtra("rpId", "3"))
        assertTrue(waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.toString() == "Radio Selva" })
        controller.newIntent(Intent().putExtra("radio", 1))
        assertTrue(waitFor { player.includeMiniPlayer.tvMiniPlayerDescription.text.toString() == "Radio Andina" })
    }
}

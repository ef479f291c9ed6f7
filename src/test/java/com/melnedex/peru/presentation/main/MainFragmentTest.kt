/*
 * Covers the home screen in several cases: a launch through the splash for a signed-in returning
 * user, every rail filled from the server, and rails limited to onboarding topics. It also checks
 * what each rail tap, toolbar button and More options result opens or plays. Checks read the
 * navigation destination and its arguments, the intents the activity started, or the PlayerManager
 * singleton's station, type and episode. backHome pops back to MainFragment between navigations,
 * and the binding is then taken again from home() because navigating away replaces the fragment's
 * view.
 */
package com.melnedex.peru.presentation.main

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.presentation.authentication.AuthActivity
import com.melnedex.peru.presentation.player.PlayerActivity
import com.melnedex.peru.presentation.player.PlayerManager
import com.melnedex.peru.presentation.player.TypeStation
import com.melnedex.peru.presentation.profile.ProfileActivity
import com.melnedex.peru.ui.activities.MoreOptionActivity
import com.melnedex.peru.ui.activities.SplashActivity
import com.melnedex.peru.ui.activities.YoutubeActivity
import com.pe.data.LoginRequest
import com.pe.data.repository.AuthManager
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainFragmentTest : HomeTest() {

    /**
     * Scrolls the position into view and gives the layout 300 ms to bind it before clicking. The
     * !! throws if no holder was bound by then. Unlike PlayerHostTest's tap, there is no wait for
     * a click guard.
     */
    private fun RecyclerView.tap(position: Int) {
        scrollToPosition(position)
        settle(300)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    private fun backHome() {
        // Passing false keeps MainFragment itself on the back stack.
        nav().popBackStack(R.id.mainFragment, false)
        settle()
    }

    @Test
    fun returningUsersLaunchGoesThroughTheSplashToTheHome() {
        val preferences = get<UserPreferences>()
        // The user is signed in, has a start station and has finished the first launch, so the
        // splash goes on to PlayerActivity.
        runBlocking { get<AuthManager>().login(LoginRequest("oyente@correo.example", "Clave2024", provider = "password")) }
        preferences.setMyStartStation(1)
        preferences.firstLaunchCompleted()
        bindPlayerService()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash starts its next activity only after its own loading, so the test polls in 100
        // ms looper steps until one is queued.
        waitUntil { settle(100); shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        // Remote Config's server values, from the stand-in's remote-config.json
        assertEquals(600000L, preferences.milliStationRefresh)

        // PlayerActivity is built from the very intent the splash fired, so it receives the same
        // extras.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, next).setup()
        settle()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.lyPlayerViewFrame).visibility)
        // The station rail shows the server's three stations.
        assertEquals(3, home().binding.rvStations.adapter!!.itemCount)
    }

    @Test
    fun homeShowsEveryRailFromTheServer() {
        val home = startHome()
        scrollDown(home)
        val b = home.binding
        assertEquals(3, b.rvOutstandings.adapter!!.itemCount)
        assertEquals(3, b.rvStations.adapter!!.itemCount)
        assertEquals("El gran resumen de la hora", b.txtLastHourSummaryTitle.text.toString())
        assertEquals(4, b.rvRecentEpisodes.adapter!!.itemCount)
        assertEquals(5, b.rvRecommended.adapter!!.itemCount)
        assertEquals(3, b.rvPodcasts.adapter!!.itemCount)
        assertEquals(2, b.rvPlaylists.adapter!!.itemCount)
        assertEquals(2, b.rvYoutube.adapter!!.itemCount)
        assertEquals(3, b.rvNotes.adapter!!.itemCount)
        // The carousel moves on by itself every 7 s.
        settle(8000)
        assertEquals(1, (b.rvOutstandings.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun topicRailsShowTheEpisodesOfTheChosenTopics() {
        // Topic ids "3" and "4" are the categories titled "Cultura" and "Salud" below. With them,
        // recommendations drop from 5 to 3 and notes from 3 to 1 compared with
        // homeShowsEveryRailFromTheServer.
        val home = startHome(topics = listOf("3", "4"))
        scrollDown(home)
        val b = home.binding
        assertEquals("Cultura", b.titleTematic1.text.toString())
        assertEquals("Salud", b.titleTematic2.text.toString())
        // recommendations and notes of those topics only
        assertEquals(3, b.rvRecommended.adapter!!.itemCount)
        assertEquals(1, b.rvNotes.adapter!!.itemCount)
        val rail = b.rvRecentEpisodesTematic1.adapter!!
        assertTrue(rail.itemCount > 0)
        b.rvRecentEpisodesTematic1.tap(0)
        // The tapped row plays the first episode the view model holds for the first topic rail.
        assertEquals(home.viewModel.recentEpisodesTematic1.value!![0].id, PlayerManager.getInstance().episode!!.id)
    }

    @Test
    fun outstandingTapOpensLandingProgramOrLinkByItsType() {
        // Outstanding items 0, 1 and 2 lead to a podcast landing, a program detail and an external
        // link. One test therefore covers every branch chosen by item type.
        val rv = startHome().binding.rvOutstandings
        rv.tap(0)
        assertEquals(R.id.landingFragment, nav().currentDestination!!.id)
        assertEquals(501, nav().currentBackStackEntry!!.arguments!!.getInt("podcastId"))
        backHome()
        home().binding.rvOutstandings.tap(1)
        assertEquals(R.id.programDetailFragment, nav().currentDestination!!.id)
        assertEquals(101, nav().currentBackStackEntry!!.arguments!!.getInt("programId"))
        backHome()
        home().binding.rvOutstandings.tap(2)
        // The link item starts an ACTION_VIEW intent instead of navigating inside the graph.
        val link = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://api.example/web/especial-elecciones", link.dataString)
    }

    @Test
    fun railTapsPlayOrOpenTheirScreens() {
        val home = startHome()
        scrollDown(home)
        val b = home.binding
        // The station at index 1 of the preferences list must be the one shown in row 1 of the
        // rail.
        val station = get<UserPreferences>().stations[1]
        b.rvStations.tap(1)
        assertEquals(station.id, PlayerManager.getInstance().stationId)
        // The summary button is clicked directly, and settle lets playback switch to the last-hour
        // type.
        b.btnLastHourSummaryPlay.performClick()
        settle()
        assertEquals(TypeStation.LAST_HOUR, PlayerManager.getInstance().typeStation)
        b.rvRecentEpisodes.tap(0)
        assertEquals(TypeStation.EPISODE, PlayerManager.getInstance().typeStation)
        assertEquals(home.viewModel.recentEpisodes.value!![0].id, PlayerManager.getInstance().episode!!.id)

        // YouTube rows start YoutubeActivity with the video id in the "videoId" extra.
        b.rvYoutube.tap(0)
        val video = shadowOf(controller.get()).nextStartedActivity
        assertEquals(YoutubeActivity::class.java.name, video.component!!.className)
        assertEquals("yt-001", video.getStringExtra("videoId"))

        // Note rows navigate inside the graph and pass the note's URL as the "url" argument.
        b.rvNotes.tap(0)
        assertEquals(R.id.noteFragment, nav().currentDestination!!.id)
        assertEquals(home.viewModel.recentNotes.value!![0].url, nav().currentBackStackEntry!!.arguments!!.getString("url"))
        backHome()
        home().binding.rvRecommended.tap(0)
        assertEquals(R.id.landingFragment, nav().currentDestination!!.id)
        backHome()
        home().binding.btnViewMoreEpisodes.performClick()
        settle()
        assertEquals(R.id.recentEpisodesFragment, nav().currentDestination!!.id)
        backHome()
        home().binding.btnPodcastsViewAll.performClick()
        settle()
        assertEquals(R.id.podcastsCatalogFragment, nav().currentDestination!!.id)
        backHome()
        home().binding.btnPlaylistsViewAll.performClick()
        settle()
        assertEquals(R.id.playlistsCatalogFragment, nav().currentDestination!!.id)
    }

    @Test
    fun toolbarOpensLoginOrProfileBySessionSearchAndMoreOptions() {
        val b = startHome().binding
        val activity = shadowOf(controller.get())
        b.btnProfile.performClick()
        assertEquals(AuthActivity::class.java.name, activity.nextStartedActivity.component!!.className)

        // A token set before pause and resume makes the home read the session again, so the same
        // button now opens ProfileActivity.
        get<UserPreferences>().setAuthToken("token-of-a-user")
        controller.pause().resume()
        settle()
        b.btnProfile.performClick()
        assertEquals(ProfileActivity::class.java.name, activity.nextStartedActivity.component!!.className)

        b.imgMore.performClick()
        // More options is started for a result, which moreOptionsChoiceIsActedOnByHome feeds back.
        val more = activity.nextStartedActivityForResult
        assertEquals(MoreOptionActivity::class.java.name, more.intent.component!!.className)

        b.btnSearch.performClick()
        settle()
        assertEquals(R.id.searchFragment, nav().currentDestination!!.id)
    }

    @Test
    fun moreOptionsChoiceIsActedOnByHome() {
        startHome().binding.imgMore.performClick()
        val activity = shadowOf(controller.get())
        val more = activity.nextStartedActivityForResult.intent
        // A RESULT_OK result with "play-summary" true starts the last-hour summary. A later result
        // with "open-programs" true navigates to the programs screen.
        activity.receiveResult(more, Activity.RESULT_OK, Intent().putExtra("play-summary", true))
        settle()
        assertEquals(TypeStation.LAST_HOUR, PlayerManager.getInstance().typeStation)

        home().binding.imgMore.performClick()
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("open-programs", true))
        settle()
        assertEquals(R.id.programsFragment, nav().currentDestination!!.id)
    }
}

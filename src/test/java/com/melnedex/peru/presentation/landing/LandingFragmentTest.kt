/*
 * Exercises the podcast landing screen, opened with the "podcastId", "episodeId" and "autoplay"
 * arguments. It covers the header and season picker, the error view for an unknown id, the
 * subscribe and share sheets, playback through the player, and the unauthorized dialog after the
 * server drops the session. Bottom sheets are found as the first DialogFragment in the screen's
 * parent fragment manager. The current playback is read from the activity's streamingType.
 */
package com.melnedex.peru.presentation.landing

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.StreamingType
import com.melnedex.peru.presentation.landing.adapter.RvEpisodeAdapter
import com.pe.data.LoginRequest
import com.pe.data.repository.AuthManager
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

class LandingFragmentTest : PlayerHostTest() {

    /**
     * The helper returns only once the episode list has at least one row. Header assertions
     * therefore run after the podcast detail has loaded.
     */
    private fun openLanding(podcastId: Int, episodeId: Int = -1, autoplay: Boolean = false): RecyclerView {
        open(R.id.action_mainFragment_to_landingFragment,
            bundleOf("podcastId" to podcastId, "episodeId" to episodeId, "autoplay" to autoplay))
        return await { activity.findViewById<RecyclerView>(R.id.rvEpisodes).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Only rows of the episode view type are kept, and rows of any other type are skipped.
     */
    private fun RecyclerView.titles() = (0 until adapter!!.itemCount)
        .filter { adapter!!.getItemViewType(it) == RvEpisodeAdapter.EPISODE_VIEW_TYPE }.map { row(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    /**
     * Returns the view of the first DialogFragment once it has one. Both the season picker and the
     * subscribe sheet expose their list as rvPodcastSocial.
     */
    private fun sheet(): View = await {
        (screen.parentFragmentManager.fragments.firstOrNull { it is DialogFragment } as DialogFragment?)?.view
    }

    private val playing: StreamingType.AllEpisodesBySeasonType
        get() = activity.streamingType as StreamingType.AllEpisodesBySeasonType

    @Test
    fun headerFromTheDetailAndTheSeasonPickerChangesTheEpisodes() {
        val episodes = openLanding(501)
        assertEquals("Historias del Perú", text(R.id.tvChannel))
        assertEquals("2 temporadas", text(R.id.tvSchedule))
        assertEquals("Temporada 1", text(R.id.tvSeason))
        assertEquals(listOf("Los caminos del Inca", "La fundación de Lima"), episodes.titles())

        activity.findViewById<View>(R.id.tvSeason).tap()
        val seasons = sheet().findViewById<RecyclerView>(R.id.rvPodcastSocial)
        // Row 1 of the picker is the second season, so the label should become "Temporada 2" and
        // the episode list reload.
        seasons.row(1).tap()
        awaitTrue { text(R.id.tvSeason) == "Temporada 2" }
        assertEquals(listOf("El guano y la bonanza", "La independencia en el norte"), episodes.titles())
    }

    @Test
    fun aPodcastTheServerDoesNotHaveShowsTheErrorScreen() {
        open(R.id.action_mainFragment_to_landingFragment, bundleOf("podcastId" to 999))
        // The server has no podcast 999, so the error layout becomes visible instead of an episode
        // list.
        awaitTrue { screen.requireView().findViewById<View>(R.id.lyMessageError).visibility == View.VISIBLE }
    }

    @Test
    fun subscribeSheetListsThePodcastsLinksAndSaysSoWhenItHasNone() {
        openLanding(501)
        activity.findViewById<View>(R.id.cvSubscribe).tap()
        val links = sheet().findViewById<RecyclerView>(R.id.rvPodcastSocial)
        assertEquals(listOf("Podcast", "Spotify"), (0 until links.adapter!!.itemCount).map {
            links.row(it).findViewById<TextView>(R.id.tvPodcast).text.toString()
        })
        assertEquals(View.GONE, sheet().findViewById<View>(R.id.tvEmpty).visibility)

        // open() builds a new activity, so the second sheet belongs to podcast 503, which has no
        // links. In that case the list is empty and the empty label is shown.
        openLanding(503)
        activity.findViewById<View>(R.id.cvSubscribe).tap()
        assertEquals(0, sheet().findViewById<RecyclerView>(R.id.rvPodcastSocial).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sheet().findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun requestedEpisodeAutoplaysAndPlayAllAndRowsPlayThroughThePlayer() {
        val episodes = openLanding(501, episodeId = 701, autoplay = true)
        awaitTrue { activity.streamingType is StreamingType.AllEpisodesBySeasonType }
        // The queue is 702 then 701, as asserted below, so the requested episode 701 sits at
        // position 1.
        assertEquals(1, playing.currentPosition)
        assertEquals("La fundación de Lima", text(R.id.tvBroadcastTitle))

        activity.findViewById<View>(R.id.btnPlayAll).tap()
        // Play all keeps the same season queue and restarts it from position 0.
        assertEquals(0, playing.currentPosition)
        assertEquals(listOf(702L, 701L), playing.episodes.map { it.id })

        // Tapping the second row's play icon moves the same queue to position 1.
        episodes.row(1).findViewById<View>(R.id.ivPlay).tap()
        assertEquals(1, playing.currentPosition)
        assertEquals("La fundación de Lima", text(R.id.tvBroadcastTitle))

        // the player reports playing: the row turns to pause, and back on pause
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("action_player_play"))
        idle()
        assertEquals(R.drawable.ic_pause_38, shadowOf(episodes.row(1).findViewById<android.widget.ImageView>(R.id.ivPlay).drawable).createdFromResId)
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("action_player_pause"))
        idle()
        assertEquals(R.drawable.ic_play, shadowOf(episodes.row(1).findViewById<android.widget.ImageView>(R.id.ivPlay).drawable).createdFromResId)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsGetsTheUnauthorizedDialog() {
        // Logs in and marks the token as verified, so the landing first loads with that session.
        runBlocking { get<AuthManager>().login(LoginRequest("oyente@correo.example", "Clave2024", provider = "password")) }
        get<UserPreferences>().setLastDateTokenVerify()
        openLanding(501)
        // Resetting the server forgets the session, so the season change that follows is refused
        // with the explicit deny message.
        StandInServer.reset() // the server drops the session
        activity.findViewById<View>(R.id.tvSeason).tap()
        sheet().findViewById<RecyclerView>(R.id.rvPodcastSocial).row(1).tap()
        // The error dialog is tagged "ERROR_MESSAGE" in the activity's fragment manager and shows
        // the server's message text.
        val dialog = await { activity.supportFragmentManager.findFragmentByTag("ERROR_MESSAGE")?.view }
        assertEquals("User is not authorized to access this resource with an explicit deny",
            dialog.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    @Test
    fun shareSendsThePodcastsName() {
        openLanding(502)
        activity.findViewById<View>(R.id.cvShare).tap()
        // Sharing goes through a chooser, and the wrapped intent's text must contain the podcast's
        // name.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("La Pizarra Deportiva"))
    }
}

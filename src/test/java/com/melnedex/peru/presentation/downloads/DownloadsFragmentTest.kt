package com.melnedex.peru.presentation.downloads

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.presentation.landing.PlayerHostTest
import com.pe.data.domain.extra.Result
import com.pe.data.repository.EpisodesRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf

class DownloadsFragmentTest : PlayerHostTest() {

    @Test
    fun recordedDownloadsAreListedAndOnePlaysFromItsFile() {
        val episodes = (runBlocking { get<EpisodesRepository>().loadEpisodes(1, 2) } as Result.Success).response!!
        val preferences = get<UserPreferences>()
        preferences.addDownloadedEpisode(episodes[0], 1024, Uri.parse("content://downloads/all_downloads/1"))
        Thread.sleep(5)
        preferences.addDownloadedEpisode(episodes[1], 2048, Uri.parse("content://downloads/all_downloads/2"))

        open(R.id.action_mainFragment_to_downloadsFragment)
        val list = await { activity.findViewById<RecyclerView>(R.id.rvDownloads)?.takeIf { it.adapter != null } }
        // newest download first
        assertEquals(listOf(episodes[1].title, episodes[0].title),
            (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.tvEpisodeTitle).text.toString() })

        list.row(1).tap()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals(Uri.parse("content://downloads/all_downloads/1"), play.data)
    }
}

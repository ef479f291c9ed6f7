/*
 * Follows one download from start to finish. Tapping the download label on the first landing row
 * enqueues a DownloadManager request whose id the app records in UserPreferences. A completion
 * broadcast then makes the app store the downloaded size, and the downloads screen opened from the
 * options menu lists the episode and opens its file with ACTION_VIEW. Robolectric's
 * DownloadManager shadow replaces the system service, so the request's status and size are set by
 * hand before the broadcast.
 */
package com.melnedex.peru.presentation.downloads

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemEpisodeBinding
import com.melnedex.peru.presentation.landing.PlayerHostTest
import com.pe.data.repository.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf

class DownloadsFragmentTest : PlayerHostTest() {

    @Test
    fun aLandingRowsDownloadIsRecordedAndTheMenuOpensItInTheDownloads() {
        open(R.id.action_mainFragment_to_landingFragment, bundleOf("podcastId" to 501))
        val rows = await { activity.findViewById<RecyclerView>(R.id.rvEpisodes).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The row's data binding holds the episode object the app enqueues. Later assertions
        // compare against this same object.
        val episode = DataBindingUtil.getBinding<ItemEpisodeBinding>(rows.row(0))!!.episode!!
        rows.row(0).findViewById<TextView>(R.id.tvDownload).tap()

        val preferences = get<UserPreferences>()
        val downloadId = preferences.getDownloadingIdForEpisodeBeingDownloaded(episode)
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = shadowOf(manager).getRequest(downloadId)
        assertEquals(episode.mediaStreamData.urlMediaStream, shadowOf(request).uri.toString())
        // while it runs, the row offers to cancel it
        assertEquals("Cancelar descarga", rows.row(0).findViewById<TextView>(R.id.tvDownload).text.toString())
        // The broadcast carries only the download id. The stored size of 2048 therefore has to
        // come from the request, so status and size must be set before sending it.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        shadowOf(request).totalSize = 2048L
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId))
        idle()
        assertEquals(2048L, preferences.downloadedEpisodes.single().downloadedSize)

        // The menu is rebuilt so the shadow activity holds an options menu with the downloads item
        // before it is triggered.
        activity.invalidateOptionsMenu()
        idle()
        shadowOf(activity).optionsMenu.performIdentifierAction(R.id.btn_downloads, 0)
        val list = await { activity.findViewById<RecyclerView>(R.id.rvDownloads)?.takeIf { it.adapter != null } }
        assertEquals(listOf(episode.title), (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.tvEpisodeTitle).text.toString() })
        list.row(0).tap()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The played URI is the manager's URI for the finished file, not the episode's stream URL
        // checked earlier.
        assertEquals(manager.getUriForDownloadedFile(downloadId), play.data)
    }
}

/*
 * Wires the downloads screen. The toolbar arrow pops the navigation stack, and the list is filled
 * once from preferences with a click handler that opens the saved file. Playback is handed to
 * whatever app handles audio, through an ACTION_VIEW intent with a read grant.
 */
package com.melnedex.peru.presentation.downloads

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Episode
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.R
import com.melnedex.peru.presentation.episodes.RecentEpisodesAdapter
import org.koin.android.ext.android.inject

/**
 * The downloadsFragment destination: lists the episodes UserPreferences records as downloaded,
 * newest first, and plays one from the file DownloadManager saved for it.
 */
class DownloadsFragment : Fragment(R.layout.fragment_downloads) {

    private val preferences: UserPreferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        view.findViewById<RecyclerView>(R.id.rvDownloads).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = RecentEpisodesAdapter { episode -> playDownloadedEpisode(episode) }.apply {
                // The list is read once, when the view is created. Downloads that finish while
                // this screen is open appear only after the view is recreated.
                setRecentEpisodes(preferences.downloadedEpisodes)
            }
        }
    }

    private fun playDownloadedEpisode(episode: Episode) {
        // If no URI is stored for the episode id, the click is ignored without any feedback.
        val uri = preferences.getDownloadedEpisodeUri(episode.id) ?: return
        startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(uri), "audio/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}

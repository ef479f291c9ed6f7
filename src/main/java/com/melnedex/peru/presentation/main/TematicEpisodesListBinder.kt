/*
 * Binds one thematic episode row: each list gets a fresh adapter, and the row's title and
 * container are shown only when the list has episodes.
 */
package com.melnedex.peru.presentation.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Episode
import com.melnedex.peru.ui.adapter.HomeTematicEpisodesAdapter

internal class TematicEpisodesListBinder(
    private val recyclerView: RecyclerView,
    private val titleView: TextView,
    private val tematicView: View,
    private val fragment: MainFragment,
    private val episodesLiveData: LiveData<List<Episode>>
) : (List<Episode>) -> Unit {

    override fun invoke(episodeList: List<Episode>) {
        recyclerView.apply {
            // A tap passes the LiveData's value at tap time as the play queue, or an empty list if
            // it holds none.
            adapter = HomeTematicEpisodesAdapter(episodeList) { selectedEpisode ->
                fragment.playerActivity?.playSingleEpisode(
                    episode = selectedEpisode,
                    allEpisodes = episodesLiveData.value.orEmpty()
                )
            }
        }

        val isEmpty = episodeList.isEmpty()

        // An empty list hides both the title and the container; any episode shows both.
        titleView.visibility = if (isEmpty) {
            View.GONE
        } else View.VISIBLE

        tematicView.visibility = if (!isEmpty) {
            View.VISIBLE
        } else View.GONE
    }
}

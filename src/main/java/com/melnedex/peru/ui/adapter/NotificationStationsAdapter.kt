/*
 * Lists stations, each with a notification switch, and tracks which station ids are selected.
 * checkStationId and uncheckStationId rebuild selectedIds, copy it into liveSelectedIds and
 * refresh only the matching row. Holders read liveSelectedIds each time they bind.
 */
package com.melnedex.peru.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.domain.model.Station

class NotificationStationsAdapter(
    private val stations: List<Station>,
    private var selectedIds: List<Int>,
    private val onStationItemCheck: (Station, Boolean) -> Unit
) : RecyclerView.Adapter<NotificationStationViewHolder>() {

    var context: Context? = null

    /**
     * Holders keep this reference, so it is cleared and refilled rather than replaced, which lets
     * them see each new selection.
     */
    private val liveSelectedIds: MutableList<Int> = selectedIds.toMutableList()

    fun checkStationId(stationId: Int) {
        // Removing the id before adding it keeps it from appearing twice: checking 5 on [5, 3]
        // gives [3, 5].
        selectedIds = selectedIds.filter { it != stationId }.toMutableList().apply {
            this.add(stationId)
        }
        liveSelectedIds.clear()
        liveSelectedIds.addAll(selectedIds)
        val idx = stations.indexOfFirst { it.id == stationId }
        // An id not found in stations gives -1, so the selection still changes but no row is
        // refreshed.
        if(idx >= 0) notifyItemChanged(idx)
    }

    fun uncheckStationId(stationId: Int) {
        selectedIds = selectedIds.filter { it != stationId }.toMutableList()
        liveSelectedIds.clear()
        liveSelectedIds.addAll(selectedIds)
        val idx = stations.indexOfFirst { it.id == stationId }
        if(idx >= 0) notifyItemChanged(idx)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationStationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each holder shares one list that always holds the current selection.
        return NotificationStationViewHolder(inflater, parent, liveSelectedIds, onStationItemCheck)
    }

    override fun getItemCount() = stations.size

    override fun onBindViewHolder(holder: NotificationStationViewHolder, position: Int) {
        val station = stations[position]
        holder.bind(station)
    }

}

/*
 * Adapter over a mutable station list for the live player carousel. Each bind stores the Station
 * on its holder and loads the station image. updateItems swaps the whole list.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.domain.model.Station
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemLiveRadioStationBinding
import com.melnedex.peru.ktx.loadImageFromUrl

/**
 * Stations of the live player carousel; the holder at the center tells PlayerActivity which
 * station was chosen.
 */
class LiveRadioPlayerStationsAdapter(
    private val stations: MutableList<Station>,
) : RecyclerView.Adapter<LiveRadioPlayerStationsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = stations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveRadioStationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = stations[position]
        // Stored so a callback that only receives the holder, such as PlayerActivity's
        // item-changed listener, can get the station.
        holder.currentStation = station
        holder.binding.imgLiveRadioStation.loadImageFromUrl(station.image, R.drawable.ic_placeholder)
    }

    fun updateItems(newStations: List<Station>) {
        // Changes the constructor's list in place. If newStations is that same list, clear()
        // empties it first and the adapter ends up empty.
        stations.clear()
        stations.addAll(newStations)
        // Rebinds every row, since no finer change is reported.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemLiveRadioStationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var currentStation: Station? = null
    }
}

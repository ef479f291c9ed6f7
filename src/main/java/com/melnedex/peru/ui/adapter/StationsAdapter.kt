/*
 * Shows a fixed list of stations as remote logo tiles sized for four per row. The list is set at
 * construction and never changes, so the item count is its size. Tapping a tile hands its station
 * to the optional click action.
 */
package com.melnedex.peru.ui.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.domain.model.Station
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemStationBinding
import com.melnedex.peru.ktx.dp
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.loadRemoteImage
import com.melnedex.peru.util.setSafeOnClickListener

class StationsAdapter(
    private val stations: List<Station>,
    private val stationItemClickAction: ((Station) -> Unit)? = null,
) : RecyclerView.Adapter<StationsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = stations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val station = stations[position]
        // Screen width in pixels goes through dp, loses 48, then comes back through px, recomputed
        // on every bind.
        val w: Int = (Resources.getSystem().displayMetrics.widthPixels.dp.minus(48)).px
        // Integer division drops the remainder: a width of 1002 gives tiles of 250.
        val size = w / 4 // based on 4 per row
        with (holder.binding) {
            ivLogo.loadRemoteImage(station.image, R.drawable.ic_placeholder, width = size, height = size)
        }
        // With no action supplied, tiles get no click listener at all.
        stationItemClickAction?.let { fx ->
            holder.itemView.setSafeOnClickListener {
                fx.invoke(station)
            }
        }
    }

    class ViewHolder(val binding: ItemStationBinding) :
        RecyclerView.ViewHolder(binding.root)
}

/*
 * Binds one station row showing its logo, name and an on/off switch, and reports switch changes
 * through onStationItemCheck. Whether the switch starts on depends on whether the station id
 * appears in selectedIds, which the holder reads but never changes.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pe.data.domain.model.Station
import com.melnedex.peru.R

class NotificationStationViewHolder(inflater: LayoutInflater,
                                    parent: ViewGroup,
                                    private val selectedIds: List<Int>,
                                    val onStationItemCheck: (Station, Boolean) -> Unit) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_radio_notif, parent, false)) {

    private var mIvRadio  : ImageView? = itemView.findViewById(R.id.ivRadio)
    private var mTvName   : TextView?  = itemView.findViewById(R.id.tvName)
    private var mSwOnOff  : SwitchCompat? = itemView.findViewById(R.id.swOnOff)

    fun bind(station: Station) {

        mIvRadio?.let { Glide.with(itemView.context).load(station.image).fitCenter().into(it) }
        mTvName?.let { it.text = station.name }

        // Detaching the old listener first keeps the restored checked state of a recycled row from
        // being reported as a change, for this station or the one shown before.
        mSwOnOff?.setOnCheckedChangeListener(null)
        // find yields null when the id is absent, so an empty list leaves the switch off.
        val checked = selectedIds.find { it == station.id }
        mSwOnOff?.isChecked = checked != null
        mSwOnOff?.setOnCheckedChangeListener { _, checked ->
            if(checked) {
                onStationItemCheck(station, true)
            } else {
                onStationItemCheck(station, false)
            }
        }

    }

}

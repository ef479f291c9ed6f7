/*
 * Shows option strings as rows of the item_profile_option layout and highlights the one matching
 * selectedItem. For each position, getView puts the option text into the row's textTitle and
 * colors it red on a match or with the inverse color otherwise.
 */
package com.melnedex.peru.presentation.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melnedex.peru.R

class ProfileOptionsAdapter(
        options: List<String>,
        context: Context,
        val selectedItem: String
) : ArrayAdapter<String>(context, R.layout.item_profile_option, options) {

    private class StationItemViewHolder {
        var title: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row view is inflated on every call; convertView is not reused
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_profile_option, parent, false)
        // The holder only lives for this call; it is never stored on the view as a tag.
        val radioStationHolder = StationItemViewHolder()
        radioStationHolder.title = view.findViewById<View>(R.id.textTitle) as TextView
        val radioStationItem = getItem(position)
        radioStationHolder.title!!.text = radioStationItem

        // The match is by string equality, so every duplicate option equal to selectedItem is
        // shown red.
        if (radioStationItem == selectedItem) {
            radioStationHolder.title!!.setTextColor(ContextCompat.getColor(view.context, R.color.colorRed))
        } else {
            radioStationHolder.title!!.setTextColor(ContextCompat.getColor(view.context, R.color.colorInverse))
        }

        return view
    }
}

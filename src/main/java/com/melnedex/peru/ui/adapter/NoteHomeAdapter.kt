/*
 * Shows notes as cards with a cover image and a title, and reports a tapped card's note to an
 * optional callback. Assigning items rebinds every row. onCreateViewHolder always builds the one
 * image holder type, and onBindViewHolder passes it a position that it uses to read the note from
 * the adapter's current list.
 */
package com.melnedex.peru.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Note
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemOutstandingNoteBinding
import com.melnedex.peru.ktx.px
import com.melnedex.peru.ktx.loadImageFromUrl

class NoteHomeAdapter(
    private val noteItemClickActionListener: ((Note) -> Unit)? = null,
) : RecyclerView.Adapter<NoteHomeAdapter.NoteViewHolder>() {

    /**
     * Only assigning a new list triggers a redraw, and the whole list is rebound rather than
     * diffed.
     */
    var items: List<Note> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = ItemOutstandingNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bind(position)
    }

    abstract inner class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(position: Int)
    }

    private inner class NoteImageViewHolder(private val binding: ItemOutstandingNoteBinding) : NoteViewHolder(binding.root) {
        override fun bind(position: Int) {
            // The note is read from the adapter's items when the row binds, which is why the
            // holder is an inner class.
            val item = items[position]
            // The callback is fixed at construction, so with none supplied no card gets a click
            // listener.
            noteItemClickActionListener?.let { action ->
                binding.root.setOnClickListener {
                    action.invoke(item)
                }
            }

            // Imagen
            val imgWidth = 320.px
            // The requested image size is 320 by 180, a 16:9 ratio, with each side passed through
            // px.
            val imgHeight = 180.px

            binding.imgMedium.loadImageFromUrl(item.imagenPortada.imagenNormal, R.drawable.ic_placeholder_large, imgWidth, imgHeight)

            // Textos
            binding.tvTitle.text = item.title
        }
    }

}

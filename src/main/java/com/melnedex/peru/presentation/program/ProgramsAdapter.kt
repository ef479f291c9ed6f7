/*
 * Renders each Program as a list row. When today is true, it compares the current local time, in
 * seconds since midnight, with each program's start and end seconds to highlight the live one.
 * bind picks one of three row styles: live, on-demand or plain. validateNextProgramLive hides a
 * row's divider when the row below it is live. Row clicks reach the callback only for on-demand
 * programs.
 */
package com.melnedex.peru.presentation.program

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pe.data.Program
import com.pe.data.driversToString
import com.melnedex.peru.R
import com.melnedex.peru.databinding.ItemProgramBinding
import com.melnedex.peru.ktx.invisible
import com.melnedex.peru.ktx.loadImageFromUrl
import com.melnedex.peru.ktx.visible
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.setSafeOnClickListener
import java.time.ZonedDateTime

class ProgramsAdapter(
    val today: Boolean,
    private val programs: List<Program>,
    private val onProgramItemClick: (Program) -> Unit = {}
) : RecyclerView.Adapter<ProgramsAdapter.ViewHolder>() {

    override fun getItemCount() = programs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemProgramBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(programs[position], position)
    }

    // Checks whether the program one position below is airing at nowInSecs. The last position or a
    // negative position returns false; with 3 items, position 2 gives nextPosition 3 ≥ 3 → false.
    private fun validateNextProgramLive(currentPosition: Int, nowInSecs: Int): Boolean {
        val nextPosition = currentPosition + 1
        if (nextPosition >= itemCount || currentPosition < 0) return false
        val nextProgram = programs[nextPosition]
        // The range is inclusive at both ends, so a program ending at 3600 and the next one
        // starting at 3600 both count as live at second 3600.
        return nowInSecs in nextProgram.startsAtSecs..nextProgram.endsAtSecs
    }

    inner class ViewHolder(private val binding: ItemProgramBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(program: Program, position: Int) = with(binding) {
            // The listener is set again on every bind, so a recycled row never acts for the
            // program it showed before.
            root.setSafeOnClickListener {
                if (program.isOnDemand) onProgramItemClick.invoke(program)
            }
            // The divider is reset to visible because holders are reused; only the live branch or
            // a row directly above a live row hides it again.
            viewDivider.visible()
            // For example, 14:05:30 gives 14*3600 + 5*60 + 30 = 50730 seconds.
            if (today) {
                // Seconds elapsed since local midnight
                val nowInSecs = ZonedDateTime.now().let { zonedDateTime ->
                    ((zonedDateTime.hour * 3600) + (zonedDateTime.minute * 60) + zonedDateTime.second)
                }
                when {
                    // The live check comes first, so an on-demand program that is airing now shows
                    // the live icon, not the on-demand one.
                    nowInSecs in program.startsAtSecs..program.endsAtSecs -> {
                        imgLabel.setImageResource(R.drawable.ic_program_live)
                        root.setBackgroundColor(
                            ContextCompat.getColor(root.context, R.color.colorHightlightItem)
                        )
                        imgLabel.visibility = View.VISIBLE
                        viewDivider.invisible()
                    }
                    program.isOnDemand -> {
                        imgLabel.setImageResource(R.drawable.ic_program_on_demand)
                        imgLabel.visibility = View.VISIBLE
                        root.setBackgroundColor(
                            ContextCompat.getColor(root.context, R.color.colorItem)
                        )
                        // The divider is hidden when the next row is live, so the highlighted live
                        // row has no divider line above it.
                        viewDivider.run {
                            if (validateNextProgramLive(position, nowInSecs)) invisible() else visible()
                        }
                    }
                    else -> {
                        imgLabel.visibility = View.GONE
                        root.setBackgroundColor(
                            ContextCompat.getColor(root.context, R.color.colorItem)
                        )
                        viewDivider.run {
                            if (validateNextProgramLive(position, nowInSecs)) invisible() else visible()
                        }
                    }
                }
            } else {
                // Without today, no row is ever highlighted, and the background is still reset so
                // recycled rows do not keep a live colour.
                root.setBackgroundColor(
                    ContextCompat.getColor(root.context, R.color.colorItem)
                )
                if (program.isOnDemand) {
                    imgLabel.setImageResource(R.drawable.ic_program_on_demand)
                    imgLabel.visibility = View.VISIBLE
                }else{
                    imgLabel.visibility = View.GONE
                }
            }
            imgProgramImage.loadImageFromUrl(program.img)
            tvProgramTitle.text = program.channel
            // Integer division truncates the duration, so 5399 seconds shows as 89 min.
            tvProgramTime.text = "${program.durationSecs / 60} min"
            // The description is set first, then shown only when it is not blank.
            program.driversToString
                .also(tvProgramDescription::setText)
                .run {
                    if (isNotBlank()) tvProgramDescription.visibility = View.VISIBLE
                    else tvProgramDescription.visibility = View.GONE
                }
            // The start and end seconds are each formatted and joined with a dash.
            tvProgramScheduling.text = "${DeviceUtil.formatScheduling(program.startsAtSecs)} " +
                    "- ${DeviceUtil.formatScheduling(program.endsAtSecs)}"
        }
    }
}

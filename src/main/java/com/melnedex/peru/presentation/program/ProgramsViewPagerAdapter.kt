/*
 * Supplies a pager with seven weekday tabs, Monday first. Each tab gets its own
 * ProgramListFragment, which receives the station id, that day's programs and a flag saying
 * whether the tab is today's.
 */
package com.melnedex.peru.presentation.program

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pe.data.ProgramsByWeek

/**
 * The order must match the position mapping in createFragment and the 0 = Monday numbering of
 * todayIndex.
 */
val tabs = listOf("Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo")

class ProgramsViewPagerAdapter(rootFragment: Fragment, private val stationId: Int, private val programsByWeek: ProgramsByWeek, private val todayIndex: Int) :
    FragmentStateAdapter(rootFragment) {

    override fun getItemCount(): Int = getTabs().size

    fun getTabs() = tabs

    override fun createFragment(position: Int) = ProgramListFragment.newInstance(
        stationId,
        when (position) {
            0 -> programsByWeek.monday
            1 -> programsByWeek.tuesday
            2 -> programsByWeek.wednesday
            3 -> programsByWeek.thursday
            4 -> programsByWeek.friday
            5 -> programsByWeek.saturday
            6 -> programsByWeek.sunday
            else -> throw IllegalArgumentException("position must be between [0,6]")
        },
        todayIndex == position
    )
}

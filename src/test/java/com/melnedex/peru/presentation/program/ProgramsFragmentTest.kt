/*
 * Drives the programs screen inside a launched player: it loads the stations, sets the second one
 * as the user's start station and navigates to the programs fragment. It then scrolls the station
 * carousel and selects day tabs, and checks each day's list titles and which row is highlighted as
 * live for the current time. Finally it checks that only an on-demand row navigates to the detail
 * screen, with its program id as the argument.
 */
package com.melnedex.peru.presentation.program

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melnedex.peru.R
import com.melnedex.peru.databinding.FragmentProgramsBinding
import com.melnedex.peru.databinding.FragmentProgramsListBinding
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import java.time.ZonedDateTime

class ProgramsFragmentTest : PlayerHost() {

    /**
     * Tab index 0 is Monday, matching the dayOfWeek.value - 1 mapping below. After the tab is
     * selected and the UI settles, the day's page fragment is found by the tag "f" plus the index.
     * The !! make a missing tab or page fail the test instead of yielding an empty list.
     */
    private fun dayList(fragment: ProgramsFragment, day: Int): RecyclerView {
        FragmentProgramsBinding.bind(fragment.requireView()).lyTab.getTabAt(day)!!.select()
        settle(500)
        val page = fragment.childFragmentManager.findFragmentByTag("f$day")!!
        return FragmentProgramsListBinding.bind(page.requireView()).rvPrograms
    }

    /**
     * Only attached child views are read, so this lists the rows the RecyclerView has laid out,
     * not every adapter item.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvProgramTitle).text.toString() }

    @Test
    fun aStationAndDayListTheServersProgramsWithTheLiveOneAndAnOnDemandOneOpensItsDetail() {
        runBlocking { get<StationsRepository>().loadStations() }
        get<UserPreferences>().run { setMyStartStation(stations[1].id) } // Radio Costa
        launchPlayer()
        navController.navigate(R.id.action_mainFragment_to_programsFragment)
        settle()
        val fragment = shown<ProgramsFragment>()
        val binding = FragmentProgramsBinding.bind(fragment.requireView())
        assertEquals("Radio Costa", binding.tvLiveStationName.text.toString()) // opens on the user's start station

        binding.rvProgramStations.scrollToPosition(2) // Radio Selva
        // Both conditions are awaited because the scroll updates neither the first day page nor
        // the header name at once.
        settle(until = { fragment.childFragmentManager.findFragmentByTag("f0") != null && binding.tvLiveStationName.text == "Radio Selva" })
        assertEquals("Radio Selva", binding.tvLiveStationName.text.toString())

        val saturday = dayList(fragment, 5)
        assertEquals(listOf("Noches de Cumbia", "Sábado Selvático", "Ritmos del Oriente"), saturday.titles())

        val now = ZonedDateTime.now()
        val today = dayList(fragment, now.dayOfWeek.value - 1)
        val secs = now.hour * 3600 + now.minute * 60 + now.second
        // For example, at 13:20:00 secs is 48000, which is at least 43200 (12:00), so the third
        // row must be the live one. Below 18000 (05:00) it is the first row, and below 43200 it is
        // the second.
        val live = today.getChildAt(if (secs < 18000) 0 else if (secs < 43200) 1 else 2)
        assertEquals(ContextCompat.getColor(activity, R.color.colorHightlightItem), (live.background as ColorDrawable).color)
        assertEquals(R.drawable.ic_program_live, shadowOf(live.findViewById<android.widget.ImageView>(R.id.imgLabel).drawable).createdFromResId)

        val monday = dayList(fragment, 0)
        assertEquals(listOf("Noches de Cumbia", "Voces de la Amazonía", "Ritmos del Oriente"), monday.titles())
        monday.getChildAt(0).performClick() // not on demand: stays
        settle(300)
        assertEquals(R.id.programsFragment, navController.currentDestination!!.id)
        // Unlike the first row, this one is on demand, so the click navigates.
        monday.getChildAt(1).performClick()
        settle(300)
        assertEquals(R.id.programDetailFragment, navController.currentDestination!!.id)
        assertEquals(302, navController.currentBackStackEntry!!.arguments!!.getInt("programId"))
    }
}

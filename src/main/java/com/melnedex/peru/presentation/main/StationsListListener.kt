/*
 * Replaces the stations adapter with one built from each new list; a tap selects the station by id
 * on the player activity and does nothing while that activity is null.
 */
package com.melnedex.peru.presentation.main

import com.pe.data.domain.model.Station
import com.melnedex.peru.databinding.FragmentMainBinding
import com.melnedex.peru.ui.adapter.StationsAdapter

internal class StationsListListener(
    private val binding: FragmentMainBinding,
    private val fragment: MainFragment
) : (List<Station>) -> Unit {

    override fun invoke(stations: List<Station>) {
        binding.apply {
            rvStations.adapter = StationsAdapter(stations) outsideOnStationClick@{ station ->
                fragment.playerActivity?.selectStation(station.id)
            }
        }
    }
}

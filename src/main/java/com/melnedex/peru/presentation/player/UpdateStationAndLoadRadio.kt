/*
 * Updates the UI with the station first, then has the view model load live radio for the
 * separately passed id.
 */
package com.melnedex.peru.presentation.player

import com.pe.data.domain.model.Station

fun PlayerActivity.updateStationAndLoadRadio(station: Station, stationId: Int) {
    updateUIWithStation(station)
    playerViewModel.loadLiveRadio(stationId)
}

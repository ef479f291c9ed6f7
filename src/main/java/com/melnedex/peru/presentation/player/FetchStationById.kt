/*
 * Suspending lookup of a station by id, handed to the player view model; the nullable result is
 * returned unchanged.
 */
package com.melnedex.peru.presentation.player

import com.pe.data.domain.model.Station

suspend fun PlayerActivity.fetchStationById(stationId: Int): Station? {
    return playerViewModel.getStationById(stationId)
}

/*
 * Passes the chosen station and its autoplay flag straight on to configureMediaStream, adding no
 * logic of its own.
 */
package com.melnedex.peru.presentation.player

import com.pe.data.domain.model.Station

private fun PlayerActivity.configureSelectedStation(station: Station, autoPlay: Boolean) {
    configureMediaStream(station, autoPlay)
}

/*
 * Wraps the station list under the "estaciones" key and maps it to domain Station objects.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName
import com.pe.data.domain.model.Station

data class StationsResponse(
    @SerializedName("estaciones")
    val stations: List<StationData>? = null,
)

/**
 * takeIf turns an empty list into null, so null and empty both fall through to emptyList(); the
 * img fields map to the image ones.
 */
fun StationsResponse.toStations(): List<Station> = stations?.takeIf { it.isNotEmpty() }?.map {
    Station(
        id = it.id,
        order = it.order,
        name = it.name,
        description = it.description,
        dial = it.dial,
        site = it.site,
        contactPhone = it.contactPhone,
        shareText = it.shareText,
        mediaLiveUrl = it.mediaLiveUrl,
        mediaStreamId = it.mediaStreamId,
        image = it.img,
        imageBlur = it.imgBlur,
        imageSquare = it.imgSquare,
    )
} ?: emptyList()

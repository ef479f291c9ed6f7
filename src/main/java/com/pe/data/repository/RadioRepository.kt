/*
 * Builds a LiveRadio snapshot for a station by combining a station lookup from StationsRepository
 * with show and song payloads that RadioDataSource returns as raw JSON strings. Each public lookup
 * first resolves the station, so an unknown id falls back to the first stored station, and only an
 * empty station list produces a Failure. When a show or song fetch or parse fails, that field
 * becomes null and the overall result is still a Success. Song data is parsed twice: the
 * SongResponse wrapper carries a data string that is itself JSON for a LiveSong.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.domain.extra.Result
import com.pe.data.domain.model.Station
import com.pe.data.network.response.radio.EventOnAir
import com.pe.data.network.response.radio.LiveRadio
import com.pe.data.network.response.radio.LiveSong
import com.pe.data.network.response.radio.ShowOnAir
import com.pe.data.network.response.radio.ShowResponse
import com.pe.data.network.response.radio.SongResponse
import com.pe.data.network.source.RadioDataSource

class RadioRepository(
    private val source: RadioDataSource,
    private val stationsRepository: StationsRepository
) {

    /**
     * Returns null both when the source reports Failure and when the body cannot be parsed, so
     * callers cannot tell the two apart.
     */
    private suspend fun getShowData(stationId: Int): ShowResponse? {
        return when (val showResult = source.getShow(stationId)) {
            is Result.Success -> {
                parseJson(
                    response = showResult.response,
                    clazz = ShowResponse::class.java
                )
            }
            is Result.Failure -> null
        }
    }

    /**
     * For example, if sId 7 is unknown and the first station has id 3, this yields (station 3, 3),
     * and every later fetch uses 3 rather than 7.
     */
    private fun getValidStationAndId(
        sId: Int
    ): Pair<Station, Int>? {
        // Attempt to use the provided sId first
        val stationById: Station? = stationsRepository.getStationById(sId)

        if (stationById != null) {
            return stationById to sId
        }

        // If not found, fallback to the first station, or null if there is none
        val firstStation = stationsRepository.getFirstStation()

        // Null only when the repository holds no stations at all.
        return firstStation?.let {
            it to it.id
        }
    }

    /**
     * Any Gson exception is printed and turned into null; Gson also returns null for a null input
     * string, so a missing body simply becomes null.
     */
    private fun <T> parseJson(
        response: String?,
        clazz: Class<T>
    ) : T? {
        return try {
            Gson().fromJson(response, clazz)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    suspend fun getLiveRadioByStationId(sId: Int): Result<LiveRadio> {
        // Resolve station and validate sId
        val (station, validSId) = getValidStationAndId(sId)
            ?: return Result.Failure(Exception())

        // Fetch show data
        val showData = getShowData(validSId)
        val eventOnAir = showData?.eventOnAir
        val showOnAir = showData?.showOnAir

        // Initialize song if sId is not 1
        val song = if (validSId != 1) {
            // Station id 1 never triggers a song request, so its liveSong is always null.
            when (val songResult = source.getSong(validSId)) {
                is Result.Success -> {
                    // The outer parse yields a SongResponse whose data field is a JSON string,
                    // which is then decoded into a LiveSong.
                    parseJson(songResult.response, SongResponse::class.java)
                        ?.data
                        ?.let { parseJson(it, LiveSong::class.java) }
                }
                is Result.Failure -> null
            }
        } else null

        return Result.Success(
            LiveRadio(
                station = station,
                liveSong = song,
                currentEvent = eventOnAir,
                currentShow = showOnAir
            )
        )
    }

    /**
     * Same resolution and show lookup as getLiveRadioByStationId, but it never calls getSong, so
     * liveSong is always null.
     */
    suspend fun getProgramByStationId(sId: Int) : Result<LiveRadio> {

        // Resolve station and validate sId
        val (station, validSId) = getValidStationAndId(sId)
            ?: return Result.Failure(Exception())

        // Fetch show data
        val showData = getShowData(validSId)
        val eventOnAir = showData?.eventOnAir
        val showOnAir = showData?.showOnAir

        return Result.Success(
            LiveRadio(
                station = station,
                liveSong = null,
                currentEvent = eventOnAir,
                currentShow = showOnAir
            )
        )
    }

    /**
     * Uses sId as given, without station resolution, and turns any exception into Success(null),
     * so this never returns a Failure.
     */
    suspend fun getSongByStationId(sId: Int): Result<LiveSong?> {
        return try {
            val song = if (sId != 1) {
                when (val result = source.getSong(sId)) {
                    is Result.Success -> {
                        parseJson(
                            response = result.response,
                            clazz = SongResponse::class.java
                        )?.data?.let { data ->
                            parseJson(data, LiveSong::class.java)
                        }
                    }
                    is Result.Failure -> null
                }
            } else null

            Result.Success(song)
        } catch (e: Exception) {
            Result.Success(null)
        }
    }

    /**
     * Returns "OK" whatever the source call reports; only an exception thrown by it stops that.
     */
    suspend fun reportSlack(message: String): Result<String> {
        source.reportSlack(message)
        return Result.Success("OK")
    }
}

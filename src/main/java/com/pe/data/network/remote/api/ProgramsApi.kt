/*
 * Retrofit endpoints for a station's schedule, program details and program broadcasts. The
 * parameters are non-null, so every call sends them.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ProgramsApi {
    @GET("audioplayer/programacion-estacion")
    suspend fun getProgramsByStationId(
        @Query("estacionId") stationId: Int
    ): Response<ResponseBody>

    @GET("audioplayer/detalle-programa")
    suspend fun getProgramDetail(
        @Query("programaId") programId: Int
    ): Response<ResponseBody>

    /**
     * The page argument is sent as the inicio query value.
     */
    @GET("audioplayer/programa-emisiones")
    suspend fun getProgramBroadcasts(
        @Query("programaId") programId: Int,
        @Query("inicio") page: Int,
        @Query("limite") limit: Int
    ): Response<ResponseBody>
}

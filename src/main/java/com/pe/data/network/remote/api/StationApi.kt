/*
 * Fetches the station list as a raw response body.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

internal interface StationApi {
    @GET("audioplayer/listado-estaciones")
    suspend fun getStations(): Response<ResponseBody>
}

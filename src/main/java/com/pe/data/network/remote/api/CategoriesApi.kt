/*
 * Retrofit endpoints for the category list and per-device theme settings keyed by deviceId.
 * Results come back as raw bodies for callers to parse.
 */
package com.pe.data.network.remote.api

import com.pe.data.TematicInformation

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface CategoriesApi {

    /**
     * The fixed tipo=all query means every call requests the full listing.
     */
    @GET("audioplayer/listado-categorias?tipo=all")
    suspend fun getCategories(): Response<ResponseBody>

    @GET("audioplayer/tematicas-dispositivo")
    suspend fun getDeviceBigquery(
        @Query("deviceId") deviceId: String
    ): Response<ResponseBody>

    /**
     * Reads from the same path that setDeviceTematic posts to.
     */
    @GET("audioplayer/configurar-dispositivo")
    suspend fun getDeviceTematic(
        @Query("deviceId") deviceId: String
    ): Response<ResponseBody>

    @POST("audioplayer/configurar-dispositivo")
    suspend fun setDeviceTematic(
        @Body request: TematicInformation
    ): Response<ResponseBody>
}

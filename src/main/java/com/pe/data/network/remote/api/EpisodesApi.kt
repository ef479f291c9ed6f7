/*
 * Retrofit call for recent episodes; Retrofit leaves out any page, limit or category argument that
 * is null.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface EpisodesApi {
    @GET("audioplayer/episodios-recientes")
    suspend fun getRecentEpisodes(
        @Query("number") page: Int? = null,
        @Query("limite") limit: Int? = null,
        @Query("categoriaId") categoryId: String? = null,
    ): Response<ResponseBody>
}

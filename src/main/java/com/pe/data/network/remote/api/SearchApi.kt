/*
 * Searches programs and podcasts by text; when duration is null, Retrofit omits that query
 * parameter.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SearchApi {

    @GET("audioplayer/buscador")
    suspend fun searchProgramsAndPodcastsByPattern(
        @Query("texto") text: String,
        @Query("duracion") duration: String? = null,
    ): Response<ResponseBody>
}

/*
 * Retrofit GET endpoints for summary, featured podcasts, carousel, playlists, YouTube and news
 * lists. Each returns a raw body that callers parse, and only the news list takes a parameter.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface HomeApi {
    @GET("audioplayer/granresumen")
    suspend fun getLastHourSummary(): Response<ResponseBody>

    @GET("audioplayer/destacados-podcast")
    suspend fun getHomePodcasts(): Response<ResponseBody>

    @GET("audioplayer/destacados-carrusel")
    suspend fun getOutstandings(): Response<ResponseBody>

    @GET("audioplayer/destacados-playlist")
    suspend fun getHomePlaylists(): Response<ResponseBody>

    @GET("audioplayer/listado-youtube")
    suspend fun getHomeYoutube(): Response<ResponseBody>

    /**
     * The tematic value is required and always sent.
     */
    @GET("audioplayer/listado-noticias")
    suspend fun getHomeNotes(
        @Query("tematic") tematic: String
    ): Response<ResponseBody>
}

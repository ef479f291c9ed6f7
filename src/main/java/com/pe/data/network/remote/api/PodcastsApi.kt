/*
 * Retrofit endpoints for podcast lists, details, episodes and playlists, each returning a raw
 * body. Every parameter is nullable and is dropped from the query when null.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface PodcastsApi {
    @GET("audioplayer/listado-podcast")
    suspend fun getPodcasts(
        @Query("categoriaId") categoryId: String? = null,
        @Query("number") page: Int? = null,
        @Query("limite") limit: Int? = null,
    ): Response<ResponseBody>

    @GET("audioplayer/detalle-podcast")
    suspend fun getPodcastDetail(
        @Query("podcastId") podcastId: Int? = null,
    ): Response<ResponseBody>

    /**
     * Pages with number and limite, like the podcast list, optionally narrowed by seasonId.
     */
    @GET("audioplayer/podcast-episodios")
    suspend fun getListEpisodes(
        @Query("podcastId") podcastId: Int? = null,
        @Query("seasonId") seasonId: Int? = null,
        @Query("number") number: Int? = null,
        @Query("limite") limit: Int? = null,
    ): Response<ResponseBody>

    @GET("audioplayer/listado-playlist")
    suspend fun getPlaylists(): Response<ResponseBody>
}

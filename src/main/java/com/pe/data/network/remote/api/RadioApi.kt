/*
 * Each call takes its full target through @Url, so the requests are not bound to fixed paths.
 * reportSlack sends a SlackMessage as JSON.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

internal interface RadioApi {

    @GET
    suspend fun getShow(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun getSong(@Url url: String): Response<ResponseBody>

    @POST
    @Headers("Content-Type: application/json")
    suspend fun reportSlack(@Url url: String, @Body payload: SlackMessage): Response<ResponseBody>
}

/*
 * Posts a prebuilt JSON body to the log endpoint with fixed accept, content-type and auth-token
 * headers.
 */
package com.pe.data.network.remote.api

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface SaveApi {

    @POST("logs/saveLog")
    @Headers(
        "Accept: application/json", "Content-type: application/json",
        "x-auth-token: YOUR_AUTH_TOKEN"
    )
    suspend fun saveLog(@Body params: RequestBody): Response<ResponseBody>
}

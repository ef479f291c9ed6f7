/*
 * Requests the public IP as JSON from the configured base URL's root.
 */
package com.pe.data.network.remote.api

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

internal interface IpifyApi {

    @GET("?format=json")
    suspend fun getIpPublic(): Response<ResponseBody>
}

/*
 * Retrofit suspend endpoints for login, the password recovery link, sign-up, recommendations,
 * token checks and reading or updating the user. Each call returns the raw response body, so
 * callers must check the status and parse it themselves.
 */
package com.pe.data.network.remote.api

import com.pe.data.LoginRequest
import com.pe.data.RecoveryRequest
import com.pe.data.SignUpRequest

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface AuthApi {

    @POST("audioplayer/login")
    suspend fun login(
        @Body request: LoginRequest,
    ): Response<ResponseBody>

    @POST("audioplayer/enlace-contrasena")
    suspend fun recovery(
        @Body request: RecoveryRequest,
    ): Response<ResponseBody>

    @POST("audioplayer/registro-usuario")
    suspend fun signup(
        @Body request: SignUpRequest,
    ): Response<ResponseBody>

    @GET("audioplayer/recomendaciones")
    suspend fun getRecommended(
        @Query("tematic") tematic: String
    ): Response<ResponseBody>

    /**
     * Sends no body, so any credentials must come from outside this declaration.
     */
    @POST("audioplayer/verificar-token")
    suspend fun verifyToken(): Response<ResponseBody>

    @GET("audioplayer/usuario")
    suspend fun getUserInformation(): Response<ResponseBody>

    /**
     * The body is typed Any, so whatever object is passed is serialized by the configured
     * converter.
     */
    @POST("audioplayer/actualizar-usuario")
    suspend fun updateInformation(
        @Body request: Any
    ): Response<ResponseBody>
}

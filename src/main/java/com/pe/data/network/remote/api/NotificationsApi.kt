/*
 * Retrofit POST endpoints for device registration, station subscription, configuration and
 * unsubscription. Subscribing and unsubscribing share one request type, and every call returns a
 * raw body.
 */
package com.pe.data.network.remote.api

import com.pe.data.ConfigurationRequest
import com.pe.data.RegisterDeviceRequest
import com.pe.data.SubscriptionRequest

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface NotificationsApi {

    @POST("audioplayer/fcm-registro")
    suspend fun registerDevice(
        @Body request: RegisterDeviceRequest,
    ): Response<ResponseBody>

    @POST("audioplayer/fcm-suscribirse")
    suspend fun subscribeToStation(
        @Body request: SubscriptionRequest,
    ): Response<ResponseBody>

    /**
     * Fetches configuration by POST, sending its filter in the request body.
     */
    @POST("audioplayer/fcm-configuracion")
    suspend fun getConfiguration(
        @Body request: ConfigurationRequest,
    ): Response<ResponseBody>

    @POST("audioplayer/fcm-desuscribirse")
    suspend fun unsubscribeFromStation(
        @Body request: SubscriptionRequest,
    ): Response<ResponseBody>
}

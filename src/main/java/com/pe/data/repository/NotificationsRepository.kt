/*
 * Calls the notification backend for configuration, device registration and station subscribe or
 * unsubscribe, and turns each reply into a typed Result. Every method runs two stages. First it
 * checks connectivity, calls NotificationsApi and reduces the HTTP reply to a Result<String> that
 * holds either the raw JSON or a failure. Then it parses that JSON with Gson into the response
 * type, while a failure from the first stage is returned unchanged. Only registerDevice also
 * writes to UserPreferences, and it does so before any network work.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.ConfigurationRequest
import com.pe.data.ConfigurationResponse
import com.pe.data.NotificationResponse
import com.pe.data.RegisterDeviceRequest
import com.pe.data.SubscriptionRequest
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.BaseResponse
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.NotificationsApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import org.json.JSONObject

/**
 * Dependencies come in through the internal constructor, and the class holds no other fields, so
 * the methods do not depend on being called in any order.
 */
class NotificationsRepository internal constructor(
    private val notificationsApi: NotificationsApi,
    private val networkHandler: NetworkHandler,
    private val preferences: UserPreferences
) {
    /**
     * Both uid and token may be null and go into ConfigurationRequest as they are; the parsed
     * reply is a ConfigurationResponse.
     */
    suspend fun getConfiguration(uid: String?, token: String?): Result<ConfigurationResponse> {
        // When offline, the method returns a network failure without building a request, so the
        // try and catch below never run in that case.
        val data: Result<String> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
            Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
        } else {
            try {
                val response = notificationsApi.getConfiguration(
                    request = ConfigurationRequest(
                        uid = uid,
                        token = token
                    )
                )
                // A non-2xx HTTP code is classified from the error body. Branch order matters: a
                // 403 in the body wins over any message, and the raw HTTP code is checked only
                // when the body could not be read as ErrorResponse.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    // Gson returns null for a null or empty error body, which leads to the checks
                    // on errorResponse == null below, as does a body that is not valid JSON.
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    // This text is the fallback for both 403 branches: a parsed 403 with a blank
                    // message and an unparsed body with HTTP 403.
                    val expiredMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                    when {
                        // Example: the error body {"status":403,"message":""} gives
                        // FailureUnauthorized with the expired-session text, while
                        // {"status":403,"message":"Token inválido"} keeps the server's text.
                        errorResponse != null && errorResponse.status == 403 -> Result.Failure(
                            FailureUnauthorized(
                                if (!errorResponse.message.isNullOrBlank()) errorResponse.message else expiredMessage
                            )
                        )
                        // Any other parsed body with a non-blank message, such as
                        // {"status":400,"message":"Datos inválidos"}, becomes FailureServer with
                        // that message. A parsed body with a blank message and a status other than
                        // 403 gets the generic FailureNone, even when the HTTP code is 403.
                        errorResponse != null && errorResponse.message.isNotBlank() ->
                            Result.Failure(FailureServer(errorResponse.message))
                        errorResponse == null && response.code() == 403 ->
                            Result.Failure(FailureUnauthorized(expiredMessage))
                        else -> Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                    }
                } else {
                    // A 2xx reply can still report an error inside its JSON, so the body is
                    // checked before it is treated as success.
                    val body = response.body()
                    if (body != null) {
                        // The body is read into json once, and that same string is both checked
                        // here and passed on as the success payload that Gson parses later.
                        val json = body.string()
                        // JSONObject throws if the body is not a JSON object, and getInt throws if
                        // a status field is not numeric; both exceptions are caught below.
                        val jsonObject = JSONObject(json)
                        // El estado puede venir en "statusCode" o en "status"
                        val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        // A missing or null field reads as 0, which the when below treats as no
                        // status given.
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        val errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                        when {
                            // Example: {"statusCode":0,"status":201} succeeds because either field
                            // in 200..299 is enough, {"status":500,"errorMessage":"Falla"} fails
                            // with FailureNone("Falla"), and {"data":{}} succeeds.
                            statusCode in 200..299 || status in 200..299 -> Result.Success(json)
                            // Any other status given, such as a single 500, is a failure. Only a
                            // body with neither field falls to the final branch.
                            statusCode != 0 || status != 0 -> Result.Failure(
                                FailureNone(if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!")
                            )
                            else -> Result.Success(json)
                        }
                    } else {
                        // A 2xx reply with a null body takes the handler's default error result
                        // instead of being parsed.
                        networkHandler.defaultErrorResult
                    }
                }
            } catch (e: Exception) {
                // Any exception from the call, from reading the body or from the JSON checks above
                // becomes a Result through NetworkHandler.
                networkHandler.parseException(e)
            }
        }

        // This is the second stage. Only a successful raw string is parsed. A Gson exception goes
        // to FailureMapper, with the same exception passed as both arguments.
        return when (data) {
            is Result.Success -> {
                try {
                    val gson = Gson()
                    val notificationResponse =
                        gson.fromJson(data.response, ConfigurationResponse::class.java)
                    Result.Success(notificationResponse)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> data
        }
    }

    /**
     * Sends the device token, tied to userId when one is given, and parses the reply into
     * NotificationResponse. The reply handling matches getConfiguration.
     */
    suspend fun registerDevice(uid: String?, token: String?, userId: String? = null): Result<NotificationResponse> {
        // Guardar token localmente
        preferences.saveFirebaseToken(token)
        // Si se registra con un userId, marcamos el token de Firebase como verificado
        if (userId != null) {
            // Both preference writes run before the connectivity check and the call. The token is
            // therefore stored, and a call with a userId marks it verified, even when the method
            // then returns a failure.
            preferences.setUserFcmVerified()
        }

        // This offline check works as in getConfiguration, but it comes after the local writes
        // above.
        val data: Result<String> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
            Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
        } else {
            try {
                val response = notificationsApi.registerDevice(
                    request = RegisterDeviceRequest(
                        uid = uid,
                        token = token,
                        userId = userId
                    )
                )
                // The error body is classified as in getConfiguration: a 403 in the body first,
                // then any non-blank message, then a raw HTTP 403 when the body could not be
                // parsed, and otherwise the generic failure.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    val expiredMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                    when {
                        errorResponse != null && errorResponse.status == 403 -> Result.Failure(
                            FailureUnauthorized(
                                if (!errorResponse.message.isNullOrBlank()) errorResponse.message else expiredMessage
                            )
                        )
                        errorResponse != null && errorResponse.message.isNotBlank() ->
                            Result.Failure(FailureServer(errorResponse.message))
                        errorResponse == null && response.code() == 403 ->
                            Result.Failure(FailureUnauthorized(expiredMessage))
                        else -> Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                    }
                } else {
                    val body = response.body()
                    if (body != null) {
                        val json = body.string()
                        val jsonObject = JSONObject(json)
                        // El estado puede venir en "statusCode" o en "status"
                        val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        val errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                        when {
                            // The rule is the same as in getConfiguration: a non-zero value
                            // outside 200..299 in either field fails, and a body with neither
                            // field succeeds.
                            statusCode in 200..299 || status in 200..299 -> Result.Success(json)
                            statusCode != 0 || status != 0 -> Result.Failure(
                                FailureNone(if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!")
                            )
                            else -> Result.Success(json)
                        }
                    } else {
                        networkHandler.defaultErrorResult
                    }
                }
            } catch (e: Exception) {
                // As in getConfiguration, network and JSON exceptions end here, before any Gson
                // parsing happens.
                networkHandler.parseException(e)
            }
        }

        return when (data) {
            is Result.Success -> {
                // Exceptions here can come only from Gson parsing after a successful first stage,
                // so they go to FailureMapper and not to NetworkHandler.
                try {
                    val gson = Gson()
                    val notificationResponse =
                        gson.fromJson(data.response, NotificationResponse::class.java)
                    Result.Success(notificationResponse)
                } catch (e: Exception) {
                    // Parse error
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> data
        }
    }

    /**
     * Subscribes the token to the station stationId. Request handling matches registerDevice,
     * except for the status rule on a 2xx body, and no preferences are touched.
     */
    suspend fun subscribeToStation(uid: String?, token: String?, stationId: Int): Result<NotificationResponse> {
        val data: Result<String> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
            Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
        } else {
            try {
                val response = notificationsApi.subscribeToStation(
                    request = SubscriptionRequest(
                        uid = uid,
                        token = token,
                        stationId = stationId
                    )
                )
                // The error body is classified as in the other methods, with the same branch order
                // and messages.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    val expiredMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                    when {
                        errorResponse != null && errorResponse.status == 403 -> Result.Failure(
                            FailureUnauthorized(
                                if (!errorResponse.message.isNullOrBlank()) errorResponse.message else expiredMessage
                            )
                        )
                        errorResponse != null && errorResponse.message.isNotBlank() ->
                            Result.Failure(FailureServer(errorResponse.message))
                        errorResponse == null && response.code() == 403 ->
                            Result.Failure(FailureUnauthorized(expiredMessage))
                        else -> Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                    }
                } else {
                    val body = response.body()
                    if (body != null) {
                        val json = body.string()
                        val jsonObject = JSONObject(json)
                        // El estado puede venir en "statusCode" o en "status"
                        val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        val errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                        when {
                            // Here a 2xx body fails only when both fields equal 500. For example,
                            // {"statusCode":500,"status":500} fails, while {"status":500} succeeds
                            // because statusCode reads as 0, and {"statusCode":404} also succeeds.
                            statusCode in 200..299 || status in 200..299 -> Result.Success(json)
                            // The failure carries errorMessage when it is non-blank and the
                            // generic text otherwise.
                            statusCode == 500 && status == 500 -> Result.Failure(
                                FailureNone(if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!")
                            )
                            else -> Result.Success(json)
                        }
                    } else {
                        // A null body on a 2xx reply takes the handler's default error, as in the
                        // other methods.
                        networkHandler.defaultErrorResult
                    }
                }
            } catch (e: Exception) {
                networkHandler.parseException(e)
            }
        }

        // The accepted raw JSON, including bodies with other statuses that passed the rule above,
        // is parsed into NotificationResponse here.
        return when (data) {
            is Result.Success -> {
                try {
                    val gson = Gson()
                    val notificationResponse =
                        gson.fromJson(data.response, NotificationResponse::class.java)
                    Result.Success(notificationResponse)
                } catch (e: Exception) {
                    // Parse error
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> data
        }
    }

    /**
     * Undoes a station subscription with the same SubscriptionRequest fields. Apart from calling
     * unsubscribeFromStation on the API, the flow and status rules match subscribeToStation.
     */
    suspend fun unsubscribeFromStation(uid: String?, token: String?, stationId: Int): Result<NotificationResponse> {
        val data: Result<String> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
            Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
        } else {
            try {
                val response = notificationsApi.unsubscribeFromStation(
                    request = SubscriptionRequest(
                        uid = uid,
                        token = token,
                        stationId = stationId
                    )
                )
                // The error-body classification is unchanged from the other three methods.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    val expiredMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                    when {
                        errorResponse != null && errorResponse.status == 403 -> Result.Failure(
                            FailureUnauthorized(
                                if (!errorResponse.message.isNullOrBlank()) errorResponse.message else expiredMessage
                            )
                        )
                        errorResponse != null && errorResponse.message.isNotBlank() ->
                            Result.Failure(FailureServer(errorResponse.message))
                        errorResponse == null && response.code() == 403 ->
                            Result.Failure(FailureUnauthorized(expiredMessage))
                        else -> Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                    }
                } else {
                    val body = response.body()
                    if (body != null) {
                        val json = body.string()
                        val jsonObject = JSONObject(json)
                        // El estado puede venir en "statusCode" o en "status"
                        val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        val errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                        when {
                            // The both-500 rule from subscribeToStation applies:
                            // {"statusCode":500,"status":500} fails, but {"statusCode":500} alone
                            // succeeds because status reads as 0.
                            statusCode in 200..299 || status in 200..299 -> Result.Success(json)
                            statusCode == 500 && status == 500 -> Result.Failure(
                                FailureNone(if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!")
                            )
                            else -> Result.Success(json)
                        }
                    } else {
                        networkHandler.defaultErrorResult
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the call or the body checks become a Result through
                // NetworkHandler.
                networkHandler.parseException(e)
            }
        }

        // As in the other methods, a Gson exception while parsing NotificationResponse is mapped
        // by FailureMapper, and a first-stage failure is returned unchanged.
        return when (data) {
            is Result.Success -> {
                try {
                    val gson = Gson()
                    val notificationResponse =
                        gson.fromJson(data.response, NotificationResponse::class.java)
                    Result.Success(notificationResponse)
                } catch (e: Exception) {
                    // Parse error
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> data
        }
    }

}

/*
 * Fetches the on-air show and current song JSON feeds for a numeric id and posts text messages to
 * a Slack incoming webhook, returning the raw response text wrapped in Result. Each call checks
 * connectivity through NetworkHandler first, then runs the Retrofit request through a lazily
 * created RadioApi and hands any thrown exception to networkHandler.parseException. Responses are
 * classified in two stages: a non-2xx HTTP reply is mapped from its Gson-parsed ErrorResponse to
 * unauthorized, server or generic failures, while a 2xx body is read again with org.json and
 * judged by its own statusCode and status fields. The three methods repeat the same classification
 * code, so a change to one rule has to be made in each.
 */
package com.pe.data.network.source

import com.google.gson.Gson
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.RadioApi
import com.pe.data.network.remote.api.SlackMessage
import com.pe.data.network.remote.retrofit.NetworkHandler
import org.json.JSONObject
import retrofit2.Retrofit

/**
 * Every method returns the unparsed response text on success, so callers do their own JSON
 * mapping.
 */
interface RadioDataSource {

    /**
     * rpIds is put straight into the feed file name, so a null id becomes the literal text null in
     * the URL.
     */
    suspend fun getShow(rpIds: Int?): Result<String>

    suspend fun getSong(rpIds: Int): Result<String>

    suspend fun reportSlack(message: String): Result<String>

    /**
     * Retrofit is used only to build the API proxy, and NetworkHandler supplies the connectivity
     * check, exception mapping and default error result.
     */
    class RadioDataSourceImpl(
        retrofit: Retrofit,
        private val networkHandler: NetworkHandler
    ) : RadioDataSource {

        // The proxy is created on first use rather than in the constructor, and the same instance
        // is then reused by all three calls.
        private val api: RadioApi by lazy {
            retrofit.create(RadioApi::class.java)
        }

        // Returns Success with the raw on-air JSON when the HTTP status and the body's own status
        // fields agree it succeeded; otherwise it returns a typed Failure.
        override suspend fun getShow(rpIds: Int?): Result<String> {
            val url =
                "https://live-feed.example/listening/live/onair_$rpIds.json"

            // Verificar conexión a internet
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                // Offline devices fail fast here without any request being sent.
                return Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }

            // Exceptions thrown while executing the call, such as I/O errors, are mapped by the
            // handler instead of propagating to the caller.
            val response = try {
                api.getShow(url)
            } catch (exception: Exception) {
                return networkHandler.parseException(exception)
            }

            return try {
                // Error path for HTTP codes outside 200..299.
                if (!response.isSuccessful()) {
                    // Reading the error body consumes its stream, so it can only be read once.
                    val errorBody = response.errorBody()?.string()
                    // runCatching turns a malformed body into null, and Gson also yields null for
                    // a null or empty string, so every unparseable body ends up in the null branch
                    // below.
                    val errorResponse = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()

                    if (errorResponse != null) {
                        // Mensaje por defecto si viene vacío
                        val defaultMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."

                        // A 403 status inside the body is shown as an expired session
                        val isForbiddenByBody = errorResponse.status == 403

                        // A 403 inside the body wins over any message. For example,
                        // {"status":403,"message":"x"} gives FailureUnauthorized("x"), and a blank
                        // message falls back to defaultMessage.
                        if (isForbiddenByBody) {
                            val message = if (errorResponse.message.isNullOrBlank()) defaultMessage else errorResponse.message
                            return Result.Failure(FailureUnauthorized(message))
                        }

                        // If there's a specific non-empty message from server, return it as server error
                        if (!errorResponse.message.isNullOrBlank()) {
                            // Any other parsed error with a non-blank message is reported as a
                            // server failure carrying that text.
                            return Result.Failure(FailureServer(errorResponse.message))
                        }
                    }

                    // If the error body couldn't be parsed but HTTP code is 403, surface the expired session message
                    if (errorResponse == null && response.code() == 403) {
                        // Only reached when the body could not be parsed. A parsed body with a
                        // blank message and HTTP 403 skips this check and falls through to the
                        // generic error.
                        return Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }

                    // Error genérico
                    return Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                } else {
                    // Cuerpo de la respuesta exitosa
                    response.body()?.let { body ->
                        val rawResponse = body.string()
                        // A body that is not a JSON object throws JSONException here, which the
                        // outer catch passes to parseException.
                        val jsonObject = JSONObject(rawResponse)

                        // An absent or JSON-null field counts as 0, meaning "no status given"; a
                        // value getInt cannot read as a number throws and ends in the outer catch.
                        val statusCode =
                            if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        // Used only as the failure text when a non-2xx status is present in the
                        // body.
                        var errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""

                        // One 2xx field is enough for success, and any other status given is a
                        // failure. Example: statusCode 500 with status absent (0) fails, while a
                        // body with neither field returns Success with the raw body.
                        if ((statusCode in 200..299) || (status in 200..299)) {
                            // Respuesta exitosa
                            return Result.Success(rawResponse)
                        } else if (statusCode != 0 || status != 0) {
                            // Error de servidor
                            if (errorMessage.isBlank()) {
                                // Fallback text for a body that reports a failing status without
                                // an errorMessage.
                                errorMessage = "¡Ocurrió un error!"
                            }
                            // Body-level failures use FailureNone rather than FailureServer, even
                            // though the HTTP layer reported success.
                            return Result.Failure(FailureNone(errorMessage))
                        } else {
                            // Sin status
                            return Result.Success(rawResponse)
                        }
                    } ?: networkHandler.defaultErrorResult
                }
            } catch (exception: Exception) {
                // Also catches JSON errors and stream read failures raised while handling the
                // response.
                return networkHandler.parseException(exception)
            }
        }

        // Same flow and classification as getShow, but against the song feed, and rpIds cannot be
        // null here.
        override suspend fun getSong(rpIds: Int): Result<String> {
            val url =
                "https://live-feed.example/listening/song/live_$rpIds.json"

            // Verificar conexión a internet
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                return Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }

            val response = try {
                api.getSong(url)
            } catch (exception: Exception) {
                return networkHandler.parseException(exception)
            }

            return try {
                if (!response.isSuccessful()) {
                    val errorBody = response.errorBody()?.string()
                    // As in getShow, a body that cannot be parsed becomes null instead of
                    // throwing.
                    val errorResponse = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()

                    if (errorResponse != null) {
                        val defaultMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                        val isForbiddenByBody = errorResponse.status == 403

                        if (isForbiddenByBody) {
                            val message = if (errorResponse.message.isNullOrBlank()) defaultMessage else errorResponse.message
                            return Result.Failure(FailureUnauthorized(message))
                        }

                        if (!errorResponse.message.isNullOrBlank()) {
                            return Result.Failure(FailureServer(errorResponse.message))
                        }
                    }

                    // Only an unparsed body with HTTP 403 reaches this unauthorized result.
                    if (errorResponse == null && response.code() == 403) {
                        return Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }

                    return Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                } else {
                    // Cuerpo de la respuesta exitosa
                    response.body()?.let { body ->
                        val rawResponse = body.string()
                        // Non-object bodies throw here and are handled by the catch at the end of
                        // the method.
                        val jsonObject = JSONObject(rawResponse)

                        val statusCode =
                            if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        var errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""

                        // For example, statusCode 0 with status 201 succeeds, while statusCode 404
                        // with status absent fails with errorMessage or the fallback text.
                        if ((statusCode in 200..299) || (status in 200..299)) {
                            // Respuesta exitosa
                            return Result.Success(rawResponse)
                        } else if (statusCode != 0 || status != 0) {
                            // Error de servidor
                            if (errorMessage.isBlank()) {
                                errorMessage = "¡Ocurrió un error!"
                            }
                            return Result.Failure(FailureNone(errorMessage))
                        } else {
                            // Sin status
                            return Result.Success(rawResponse)
                        }
                    } ?: networkHandler.defaultErrorResult
                }
            } catch (exception: Exception) {
                return networkHandler.parseException(exception)
            }
        }

        // Posts the message as a SlackMessage to the fixed webhook URL and applies the same error
        // and body classification as the feed calls.
        override suspend fun reportSlack(message: String): Result<String> {
            val webhookUrl = "https://hooks.slack.com/services/SLACK_WEBHOOK_PLACEHOLDER"
            
            // Verificar conexión a internet
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                return Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }

            // The message text is wrapped as given, without trimming or length checks.
            val request = SlackMessage(message)
            
            val response = try {
                api.reportSlack(webhookUrl, request)
            } catch (exception: Exception) {
                return networkHandler.parseException(exception)
            }

            // Manejar respuesta de Slack
            return try {
                // A plain Slack webhook reply is not a JSON object, so on a 2xx answer the
                // JSONObject parse below throws and the outcome is whatever parseException
                // returns.
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    val errorResponse = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    
                    if (errorResponse != null) {
                        val defaultMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                        val isForbiddenByBody = errorResponse.status == 403
                        
                        if (isForbiddenByBody) {
                            val msg = if (errorResponse.message.isNullOrBlank()) defaultMessage else errorResponse.message
                            return Result.Failure(FailureUnauthorized(msg))
                        }
                        
                        if (!errorResponse.message.isNullOrBlank()) {
                            return Result.Failure(FailureServer(errorResponse.message))
                        }
                    }
                    
                    if (errorResponse == null && response.code() == 403) {
                        return Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }
                    
                    return Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                } else {
                    // Respuesta exitosa
                    response.body()?.let { body ->
                        val rawResponse = body.string()
                        val jsonObject = JSONObject(rawResponse)
                        
                        val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) jsonObject.getString("message")
                        var errorMsg = if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                        
                        // A success status in either field is enough; a body without either field
                        // is also treated as success below.
                        if ((statusCode in 200..299) || (status in 200..299)) {
                            return Result.Success(rawResponse)
                        } else if (statusCode != 0 || status != 0) {
                            if (errorMsg.isBlank()) {
                                errorMsg = "¡Ocurrió un error!"
                            }
                            return Result.Failure(FailureNone(errorMsg))
                        } else {
                            return Result.Success(rawResponse)
                        }
                    }
                    
                    // Reached only when the successful response carries no body.
                    return networkHandler.defaultErrorResult
                }
            } catch (exception: Exception) {
                return networkHandler.parseException(exception)
            }
        }
    }
}

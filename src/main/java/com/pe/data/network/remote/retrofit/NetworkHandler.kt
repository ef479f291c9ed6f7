/*
 * Turns Retrofit calls that return a raw ResponseBody into Result values, mapping offline state,
 * HTTP errors, body-level status fields and exceptions onto Failure types with the user-facing
 * messages held in the companion. Both entry points check ConnectionUtils first, then read a
 * successful body as JSON and inspect its statusCode and status fields, since a 2xx HTTP response
 * can still carry a server error. executeApiCall then converts the accepted JSON into the caller's
 * type with Gson, while handleServerResponse returns the raw string. Exceptions from the call or
 * body reading go through parseException.
 */
package com.pe.data.network.remote.retrofit

import com.google.gson.Gson
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNetworkConnectionLostSuddenly
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureTimeout
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.utils.ConnectionUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import javax.net.ssl.SSLException

class NetworkHandler(val networkUtils: ConnectionUtils) {

    companion object {
        const val FAILURE_DEFAULT_ERROR = "Ha ocurrido un problema, vuelva a intentarlo!"
        const val FAILURE_NONE = "¡Ha ocurrido un error!"
        const val FAILURE_APPLICATION_ERROR = "Error de la aplicación"
        const val FAILURE_NETWORK_CONNECTION_ERROR =
            "Por favor verifique su conexión a internet e inténtelo nuevamente."
        const val FAILURE_UNAUTHORIZED_ERROR =
            "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
        const val FAILURE_DATA_NULL_ERROR = "¡Ocurrió un error!"
        const val FAILURE_TIMEOUT =
            "No se pudo comunicar con el sistema, vuelve a intentarlo."
        const val FAILURE_NETWORK_CONNECTION_LOST_SUDDENLY =
            "La conexión se perdió de repente. Comprueba el wifi o los datos móviles."
    }

    // 🔹 Usar cuando cada flujo o UseCase pide su modelo específico
    inline fun <reified T> executeApiCall(call: () -> Response<ResponseBody>): Result<T> {
        // Typed Result<*> so the failure branches and the raw-JSON success can share one variable;
        // every Success built here holds the JSON string, which is converted to T after the try.
        val result: Result<*> = if (!networkUtils.isNetworkAvailable()) Result.Failure(
            FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR)
        ) else try {
            val response = call()

            if (response.isSuccessful) {
                // The body can be read only once, so the string is kept for both the field checks
                // and the result; a null body gives defaultErrorResult.
                response.body()?.let { responseBody ->
                    val json = responseBody.string()
                    val jsonObject = JSONObject(json)
                    // A missing or null field counts as 0; a value that cannot be read as an int
                    // makes getInt throw, which the catch maps to FailureNone.
                    val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                    val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                    if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""
                    val errorMessage = if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                    // For example, statusCode 0 with status 200 matches the first case; statusCode
                    // 500 with status 500 and an empty errorMessage fails with
                    // FAILURE_DATA_NULL_ERROR; statusCode 500 alone leaves status at 0, misses
                    // both checks and reaches the else case as a success.
                    when {
                        (statusCode in 200..299) || (status in 200..299) -> Result.Success(json)
                        (statusCode == 500 && status == 500) -> Result.Failure(
                        FailureNone(
                           errorMessage.ifBlank { FAILURE_DATA_NULL_ERROR }
                        )
                        )

                        else -> {
                            Result.Success(json)
                        }
                    }
                } ?: defaultErrorResult
            } else {
                // Gson returns null for a null or empty error body, which sends control to the
                // HTTP-code check below, as does malformed JSON.
                val errorResponse = runCatching {
                    Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                }.getOrNull()

                errorResponse?.let {
                    // Only a 403 status inside the error body counts as an expired session; any
                    // other status uses the body's message as a server failure, or the generic
                    // text when that message is blank.
                    if (it.status == HttpURLConnection.HTTP_FORBIDDEN) {
                        val message = (it.message as String?).orEmpty().ifBlank { FAILURE_UNAUTHORIZED_ERROR }
                        Result.Failure(FailureUnauthorized(message))
                    } else {
                        when {
                            it.message.isNotBlank() -> Result.Failure(FailureServer(it.message))
                            else -> Result.Failure(FailureNone(FAILURE_NONE))
                        }
                    }
                } ?: when (response.code()) {
                    // Reached only when the error body gave no ErrorResponse; then the HTTP code
                    // alone decides, and 403 again maps to FailureUnauthorized.
                    HttpURLConnection.HTTP_FORBIDDEN -> Result.Failure(
                        FailureUnauthorized(FAILURE_UNAUTHORIZED_ERROR)
                    )
                    else -> Result.Failure(FailureNone(FAILURE_NONE))
                }
            }
        } catch (ex: Exception) {
            // Covers exceptions from call(), from reading the body and from JSONObject, but not
            // from the Gson conversion below, which has its own catch.
            parseException(ex)
        }

        return when (result) {
            is Result.Failure -> result
            is Result.Success -> {
                try {
                    val parsed = Gson().fromJson(result.response as String, T::class.java)
                    Result.Success(parsed)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // A conversion failure returns a Failure wrapping the exception itself instead
                    // of one of the message-carrying failure types.
                    Result.Failure(ex)
                }
            }
        }
    }

    // 🔹 Usar cuando NO sabes el tipo que deseas recibir
    fun handleServerResponse(task: () -> Response<ResponseBody>): Result<String> {
        // Returns before task runs, so no request is made while offline.
        if (!networkUtils.isNetworkAvailable()) return Result.Failure(
          FailureNetwork(FAILURE_NETWORK_CONNECTION_ERROR)
        )
        return try {
            val response = task()

            if (response.isSuccessful) {
                response.body()?.let { responseBody ->
                    val json = responseBody.string()
                    val jsonObject = JSONObject(json)
                    val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                    val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                    if (!jsonObject.isNull("message")) jsonObject.getString("message") else ""
                    val errorMessage = if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                    when {
                        (statusCode in 200..299) || (status in 200..299) -> Result.Success(json)
                        (statusCode == 500 && status == 500) -> Result.Failure(
                        FailureNone(
                           errorMessage.ifBlank { FAILURE_DATA_NULL_ERROR }
                        )
                        )

                        else -> {
                            Result.Success(json)
                        }
                    }
                } ?: defaultErrorResult
            } else {
                val errorResponse = runCatching {
                    Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java)
                }.getOrNull()

                errorResponse?.let {
                    if (it.status == HttpURLConnection.HTTP_FORBIDDEN) {
                        val message = (it.message as String?).orEmpty().ifBlank { FAILURE_UNAUTHORIZED_ERROR }
                        Result.Failure(FailureUnauthorized(message))
                    } else {
                        when {
                            it.message.isNotBlank() -> Result.Failure(FailureServer(it.message))
                            else -> Result.Failure(FailureNone(FAILURE_NONE))
                        }
                    }
                } ?: when (response.code()) {
                    HttpURLConnection.HTTP_FORBIDDEN -> Result.Failure(
                        FailureUnauthorized(FAILURE_UNAUTHORIZED_ERROR)
                    )
                    else -> Result.Failure(FailureNone(FAILURE_NONE))
                }
            }
        } catch (ex: Exception) {
            parseException(ex)
        }
    }

    /**
     * A getter, so each access builds a new Failure instance.
     */
    val defaultErrorResult: Result.Failure
        get() = Result.Failure(FailureServer(FAILURE_DEFAULT_ERROR))

    /**
     * Only SocketTimeoutException and SSLException get specific messages; every other exception,
     * including other I/O errors and JSON errors, collapses to the generic FAILURE_NONE.
     */
    fun parseException(throwable: Throwable): Result.Failure = when (throwable) {
        is SocketTimeoutException -> Result.Failure(FailureTimeout(FAILURE_TIMEOUT))
        is SSLException -> Result.Failure(FailureNetworkConnectionLostSuddenly(
            FAILURE_NETWORK_CONNECTION_LOST_SUDDENLY
        ))
        else -> Result.Failure(FailureNone(FAILURE_NONE))
    }
}

/*
 * Fetches category and tematic lists through CategoriesApi, caches them in UserPreferences, and
 * sends a device's tematic selection back to the server. Each suspend method runs the same two
 * stages. First comes a connectivity check, then the API call, then a sorting of HTTP error bodies
 * and JSON status fields into Result.Failure subtypes. Second, the raw body is parsed with Gson
 * into the method's response type. The outcome is then written to preferences or replaced with a
 * fallback, and the fallback differs per method: cached categories, a single empty string, the
 * failure passed on unchanged, or a null success. getCategories reads the list that loadCategories
 * saves, so the two share preference state.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.CategoriesResponse
import com.pe.data.Category
import com.pe.data.TematicBigqueryResponse
import com.pe.data.TematicInformation
import com.pe.data.TematicResponse
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.BaseResponse
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.CategoriesApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Holds no state of its own; every cached value lives in preferences, and the internal constructor
 * keeps construction inside this module.
 */
class CategoriesRepository internal constructor(private val categories: CategoriesApi,
                           private val networkHandler: NetworkHandler,
                           private val preferences: UserPreferences) {

    /**
     * Reads only the cached list and makes no network call; the nullable type means callers must
     * handle a cache that has not been filled yet.
     */
    fun getCategories(): List<Category>? {
        return preferences.categories
    }

    /**
     * On success the fresh list replaces the cache; on any failure a non-empty cached list is
     * returned as success instead, so callers see the failure only when nothing is cached.
     */
    suspend fun loadCategories(): Result<List<Category>> {
        // The run block with return@run labels lets each early exit set result instead of
        // returning from loadCategories, so the parsing and fallback stages below still run.
        val result: Result<String> = run {
            // When offline, the API is never called; the FailureNetwork still reaches the cache
            // fallback at the end of this method.
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                return@run Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }
            try {
                // Exceptions from this call and from the JSON reading further down all land in the
                // catch and go to networkHandler.parseException.
                val response = categories.getCategories()
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    // Gson returns null for a null or empty error body, which leads to the
                    // response.code() check, as does a non-JSON one.
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    if (errorResponse != null) {
                        // A 403 status inside the error body takes precedence over its message,
                        // and a blank message is replaced by the session-expired text.
                        if (errorResponse.status == 403) {
                            val message = if (!errorResponse.message.isNullOrBlank()) errorResponse.message
                            else "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                            return@run Result.Failure(FailureUnauthorized(message))
                        }
                        // Any other parsed error body with a non-blank message becomes
                        // FailureServer; a blank message falls through to the generic FailureNone
                        // below.
                        if (errorResponse.message.isNotBlank()) {
                            return@run Result.Failure(FailureServer(errorResponse.message))
                        }
                    } else if (response.code() == 403) {
                        return@run Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }
                    // Reached for a parsed body with a non-403 status and a blank message, and for
                    // an unparsed body whose HTTP code is not 403.
                    return@run Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                }
                val body: ResponseBody? = response.body()
                if (body != null) {
                    // An OkHttp body can be read only once, so the text is kept in bodyString and
                    // reused for the Gson parse in the second stage.
                    val bodyString = body.string()
                    // A body that is a JSON array or not JSON at all makes JSONObject throw, and
                    // that exception is caught below.
                    val json = JSONObject(bodyString)
                    // A missing or null field counts as 0. getInt also accepts a numeric string
                    // such as "200" but throws on other text.
                    val statusCode = if (!json.isNull("statusCode")) json.getInt("statusCode") else 0
                    val status = if (!json.isNull("status")) json.getInt("status") else 0
                    if (!json.isNull("message")) json.getString("message")
                    val errorMessage = if (!json.isNull("errorMessage")) json.getString("errorMessage") else ""
                    // Either field alone is enough: {"status":201,"statusCode":500} succeeds
                    // because status is in range, while {"statusCode":404} fails with
                    // errorMessage, or with the default text if errorMessage is blank.
                    if (statusCode in 200..299 || status in 200..299) {
                        return@run Result.Success(bodyString)
                    }
                    // Any other status given, for example statusCode 400 with no status field,
                    // is a failure. A body with neither field falls through and is treated as
                    // success.
                    if (statusCode != 0 || status != 0) {
                        val message = if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!"
                        return@run Result.Failure(FailureNone(message))
                    }
                    return@run Result.Success(bodyString)
                }
                // A successful HTTP response with no body yields the network handler's default
                // error result.
                networkHandler.defaultErrorResult
            } catch (e: Exception) {
                networkHandler.parseException(e)
            }
        }

        // Only the raw text moves between stages; failures pass through unchanged, and only
        // success text is parsed.
        val parsed: Result<CategoriesResponse?> = when (result) {
            is Result.Success -> {
                try {
                    // Gson can return null here, which is why the parsed type is nullable; that
                    // case is handled by the elvis operator below.
                    Result.Success(Gson().fromJson(result.response, CategoriesResponse::class.java))
                } catch (e: Exception) {
                    // A body that passed the status checks but does not match CategoriesResponse
                    // becomes a failure through FailureMapper rather than throwing.
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }

        return when (parsed) {
            is Result.Success -> {
                // A missing list becomes empty, and that empty list is still saved below,
                // overwriting any earlier cache.
                val categories = parsed.response?.categories ?: emptyList()

                // A mutable copy of the list is handed to preferences.
                preferences.saveCategories(categories.toMutableList())
                Result.Success(categories)
            }
            is Result.Failure -> {
                //If there are categories in preferences we can continue even when there is no internet.
                val categories = getCategories()
                if (!categories.isNullOrEmpty()) {
                    // Success here may come from a stale cache, and the failure's type and message
                    // are dropped.
                    Result.Success(categories)
                } else {
                    parsed
                }
            }
        }
    }

    /**
     * Served from cache when possible; the network is used only while the cached list is empty.
     */
    suspend fun loadDeviceTematic(): Result<List<String>> {
        // Null entries are dropped before the emptiness check, so a cache holding only nulls
        // counts as empty and triggers a fetch.
        val tematicList = preferences.deviceTematic.filterNotNull()

        if (tematicList.isNotEmpty()) {
            return Result.Success(tematicList)
        }

        val result: Result<String> = run {
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                return@run Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }
            try {
                // The device is identified by the UID held in preferences.
                val response = categories.getDeviceTematic(preferences.deviceUID)
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    // Error classification is identical to loadCategories: a 403 in the body, then
                    // a non-blank message, then the raw HTTP 403, then the generic failure.
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    if (errorResponse != null) {
                        if (errorResponse.status == 403) {
                            val message = if (!errorResponse.message.isNullOrBlank()) errorResponse.message
                            else "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                            return@run Result.Failure(FailureUnauthorized(message))
                        }
                        if (errorResponse.message.isNotBlank()) {
                            return@run Result.Failure(FailureServer(errorResponse.message))
                        }
                    } else if (response.code() == 403) {
                        return@run Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }
                    return@run Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                }
                val body: ResponseBody? = response.body()
                if (body != null) {
                    val bodyString = body.string()
                    val json = JSONObject(bodyString)
                    val statusCode = if (!json.isNull("statusCode")) json.getInt("statusCode") else 0
                    val status = if (!json.isNull("status")) json.getInt("status") else 0
                    if (!json.isNull("message")) json.getString("message")
                    val errorMessage = if (!json.isNull("errorMessage")) json.getString("errorMessage") else ""
                    // The same status-field rules as in loadCategories decide success here.
                    if (statusCode in 200..299 || status in 200..299) {
                        return@run Result.Success(bodyString)
                    }
                    if (statusCode != 0 || status != 0) {
                        val message = if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!"
                        return@run Result.Failure(FailureNone(message))
                    }
                    return@run Result.Success(bodyString)
                }
                networkHandler.defaultErrorResult
            } catch (e: Exception) {
                networkHandler.parseException(e)
            }
        }

        val parsed: Result<TematicResponse?> = when (result) {
            is Result.Success -> {
                try {
                    Result.Success(Gson().fromJson(result.response, TematicResponse::class.java))
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }

        return when (parsed) {
            is Result.Success -> {
                // An absent list is stored as empty, and because an empty cache does not
                // short-circuit above, the next call fetches again.
                val tematic = parsed.response?.tematic ?: emptyList()

                preferences.setDeviceTematic(tematic)
                Result.Success(tematic)
            }
            is Result.Failure -> {
                // Every failure, including offline and unauthorized, is reported as success with a
                // one-element list holding an empty string, and the cache is left untouched.
                Result.Success(listOf(""))
            }
        }
    }

    //bigquery
    suspend fun loadBigqueryTematic(): Result<List<String>> {
        // The cached list is read before the check so it can be returned without a request.
        val tematicList = preferences.bigqueryTematic.filterNotNull()

        // While preferences report that no verification is needed, the cached list is returned as
        // is, even when it is empty.
        if (!preferences.isNeededVerifyBigquery()) {
            return Result.Success(tematicList)
        }

        val result: Result<String> = run {
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                return@run Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }
            try {
                // Uses the same device UID as loadDeviceTematic but a different endpoint.
                val response = categories.getDeviceBigquery(preferences.deviceUID)
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    if (errorResponse != null) {
                        if (errorResponse.status == 403) {
                            val message = if (!errorResponse.message.isNullOrBlank()) errorResponse.message
                            else "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                            return@run Result.Failure(FailureUnauthorized(message))
                        }
                        if (errorResponse.message.isNotBlank()) {
                            return@run Result.Failure(FailureServer(errorResponse.message))
                        }
                    } else if (response.code() == 403) {
                        return@run Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }
                    return@run Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                }
                val body: ResponseBody? = response.body()
                if (body != null) {
                    val bodyString = body.string()
                    val json = JSONObject(bodyString)
                    val statusCode = if (!json.isNull("statusCode")) json.getInt("statusCode") else 0
                    val status = if (!json.isNull("status")) json.getInt("status") else 0
                    if (!json.isNull("message")) json.getString("message")
                    val errorMessage = if (!json.isNull("errorMessage")) json.getString("errorMessage") else ""
                    // The same status-field rules as the other loaders decide success here.
                    if (statusCode in 200..299 || status in 200..299) {
                        return@run Result.Success(bodyString)
                    }
                    if (statusCode != 0 || status != 0) {
                        val message = if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!"
                        return@run Result.Failure(FailureNone(message))
                    }
                    return@run Result.Success(bodyString)
                }
                networkHandler.defaultErrorResult
            } catch (e: Exception) {
                networkHandler.parseException(e)
            }
        }

        val parsed: Result<TematicBigqueryResponse?> = when (result) {
            is Result.Success -> {
                try {
                    // The response type differs from the device tematic call, and the list is read
                    // from its tematicList field.
                    Result.Success(Gson().fromJson(result.response, TematicBigqueryResponse::class.java))
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }

        return when (parsed) {
            is Result.Success -> {
                val tematic = parsed.response?.tematicList ?: emptyList()

                // The verification time and the list are both written only on success, so a
                // failure leaves the previous values in place.
                preferences.setLastDateBigquery()
                preferences.setBigqueryTematic(tematic)
                Result.Success(tematic)
            }
            is Result.Failure -> {
                // The failure is returned to the caller with its exception unchanged, and there is
                // no cache fallback here, unlike loadCategories.
                Result.Failure(parsed.exception)
            }
        }
    }

    /**
     * Returns a null success once the server accepts the update; nothing is written to
     * preferences, so the cached device tematic is not refreshed by this call.
     */
    suspend fun updateDeviceTematic(tematicInformation: TematicInformation): Result<Nothing?> {
        val result: Result<String> = run {
            if (!networkHandler.networkUtils.isNetworkAvailable()) {
                return@run Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
            }
            try {
                // The request body is the given TematicInformation, sent as is.
                val response = categories.setDeviceTematic(tematicInformation)
                if (!response.isSuccessful) {
                    val errorBody = response.errorBody()?.string()
                    val errorResponse: BaseResponse<*>? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                    if (errorResponse != null) {
                        if (errorResponse.status == 403) {
                            val message = if (!errorResponse.message.isNullOrBlank()) errorResponse.message
                            else "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                            return@run Result.Failure(FailureUnauthorized(message))
                        }
                        if (errorResponse.message.isNotBlank()) {
                            return@run Result.Failure(FailureServer(errorResponse.message))
                        }
                    } else if (response.code() == 403) {
                        return@run Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                    }
                    return@run Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                }
                val body: ResponseBody? = response.body()
                if (body != null) {
                    val bodyString = body.string()
                    val json = JSONObject(bodyString)
                    val statusCode = if (!json.isNull("statusCode")) json.getInt("statusCode") else 0
                    val status = if (!json.isNull("status")) json.getInt("status") else 0
                    if (!json.isNull("message")) json.getString("message")
                    val errorMessage = if (!json.isNull("errorMessage")) json.getString("errorMessage") else ""
                    // The same status-field rules as the loaders decide whether the update counts
                    // as accepted.
                    if (statusCode in 200..299 || status in 200..299) {
                        return@run Result.Success(bodyString)
                    }
                    if (statusCode != 0 || status != 0) {
                        val message = if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!"
                        return@run Result.Failure(FailureNone(message))
                    }
                    return@run Result.Success(bodyString)
                }
                networkHandler.defaultErrorResult
            } catch (e: Exception) {
                networkHandler.parseException(e)
            }
        }

        val parsed: Result<TematicResponse?> = when (result) {
            is Result.Success -> {
                try {
                    // The parsed object is not used afterwards; the parse only checks that the
                    // body fits TematicResponse, and a mismatch turns into a failure.
                    Result.Success(Gson().fromJson(result.response, TematicResponse::class.java))
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }

        return when (parsed) {
            is Result.Success -> {
                // Success carries no data, which matches the Result<Nothing?> return type.
                Result.Success(null)
            }
            is Result.Failure -> {
                parsed
            }
        }

    }

}

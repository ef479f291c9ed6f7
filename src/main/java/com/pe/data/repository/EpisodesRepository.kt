/*
 * Fetches episode lists from a remote API and turns each HTTP exchange into a Result. Both public
 * methods run their request through prepareCall, which checks connectivity first, then lets
 * preformatResponse classify the body or error body, and finally parses a successful body with
 * Gson into the requested type. loadHomeRecentEpisodes trims the list and, only when no category
 * is given, writes it to preferences and reads it back when the request fails.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.Episode
import com.pe.data.EpisodesResponse
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.EpisodesApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class EpisodesRepository internal constructor(
    private val episodesApi: EpisodesApi,
    private val networkHandler: NetworkHandler,
    private val preferences: UserPreferences
) {


    /**
     * A successful call whose parsed response is null, or has no episodes, yields an empty list
     * rather than a failure.
     */
    suspend fun loadEpisodes(page: Int? = null, size: Int? = null): Result<List<Episode>> {
        val result = prepareCall<EpisodesResponse>(
            call = { episodesApi.getRecentEpisodes(page, size) }
        )
        return when (result) {
            is Result.Success -> Result.Success(result.response?.episodes.orEmpty())
            is Result.Failure -> result
        }
    }

    /**
     * size is never sent to the API; the list is cut locally, so 12 returned episodes with size 9
     * leave the first 9.
     */
    suspend fun loadHomeRecentEpisodes(categoryId: String? = null, size: Int = 9): Result<List<Episode>> {
        val result = prepareCall<EpisodesResponse>(
            call = { episodesApi.getRecentEpisodes(categoryId = categoryId) }
        )
        return when (result) {
            is Result.Success -> {
                var episodes = result.response?.episodes.orEmpty()
                if (episodes.size > size) episodes = episodes.subList(0, size)
                // Only the uncategorized list is cached, matching the single fallback read in the
                // failure branch.
                if (categoryId == null) preferences.saveHomeRecentEpisodes(episodes.toMutableList())
                Result.Success(episodes)
            }

            is Result.Failure -> {
                if (categoryId == null) {
                    // Fall back to the cached home episodes when the request fails
                    val cached = preferences.homeRecentEpisodes
                    // A missing or empty cache returns the original failure unchanged.
                    if (!cached.isNullOrEmpty()) Result.Success(cached) else result
                } else result
            }
        }
    }


    /**
     * T must be reified so T::class.java is available to Gson. With no network the call is never
     * made; an exception thrown by the call becomes whatever networkHandler.parseException
     * returns.
     */
    private suspend inline fun <reified T> prepareCall(
        call: () -> Response<ResponseBody>
    ): Result<T?> {
        var preformattedResponse: Result<T?>

        //verificamos si hay conexion
        if (!networkHandler.networkUtils.isNetworkAvailable()) {
            preformattedResponse = Result.Failure(
                FailureNetwork(
                    "Por favor verifique su conexión a internet e inténtelo nuevamente."
                )
            )
        } else {
            val rawResponse = try {
                preformatResponse(call())
            } catch (e: Exception) {
                networkHandler.parseException(e)
            }

            preformattedResponse = when (rawResponse) {
                is Result.Failure -> rawResponse
                is Result.Success<*> -> {
                    try {
                        // On success, response holds the raw body string from preformatResponse. A
                        // parse error is mapped through FailureMapper instead of escaping.
                        Result.Success(Gson().fromJson(rawResponse.response as String, T::class.java))
                    } catch (e: Exception) {
                        FailureMapper.toFailure(e, e)
                    }
                }
            }
        }

        return preformattedResponse
    }

    private inline fun preformatResponse(
        response: Response<ResponseBody>
    ): Result<Any> = if (response.isSuccessful) {
        response.body()?.run {
            // string() consumes the body, so the text is kept and reused for both the status check
            // and the later Gson parse. A body that is not a JSON object makes JSONObject throw,
            // which prepareCall catches.
            val stringBody = string()
            val json = JSONObject(stringBody)
            val statusCode =
                if (json.isNull("statusCode")) 0 else json.getInt("statusCode")
            val status =
                if (json.isNull("status")) 0 else json.getInt("status")
            val message: String =
                if (json.isNull("message")) "" else json.getString("message")
            val errorMessage: String =
                if (json.isNull("errorMessage")) "" else json.getString("errorMessage")

            // Either field in 2xx counts as success. A body lacking both reads as 0 and still
            // succeeds, and any other status given fails.
            if ((statusCode in 200..299) || (status in 200..299)) {
                Result.Success(stringBody)
            } else if (statusCode != 0 || status != 0) {
                val mensaje = if (errorMessage.isNotBlank()) errorMessage else "¡Ocurrió un error!"
                return@run Result.Failure(FailureNone(mensaje))
            } else Result.Success(stringBody)

        } ?: networkHandler.defaultErrorResult
    } else {
        // A non-2xx response reads the error body instead; if it does not parse as ErrorResponse,
        // errorResponse becomes null.
        val rawResponse: String? = response.errorBody()?.string()
        val errorResponse = try {
            Gson().fromJson(rawResponse, ErrorResponse::class.java)
        } catch (e: Exception) {
            null
        }
        val fallback = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
        when {
            // Checked before the message case, so a 403 in the body maps to unauthorized even when
            // a message is present.
            errorResponse?.status == 403 -> {
                Result.Failure(FailureUnauthorized((errorResponse.message as String?).orEmpty().ifBlank { fallback }))
            }
            errorResponse != null && errorResponse.message.isNotBlank() -> {
                Result.Failure(FailureServer(errorResponse.message))
            }
            // Without a parsable error body, only HTTP 403 maps to unauthorized; every other code
            // gets the generic failure.
            errorResponse == null && response.code() == 403 -> {
                Result.Failure(FailureUnauthorized(fallback))
            }
            else -> {
                Result.Failure(FailureNone("¡Ha ocurrido un error!"))
            }
        }
    }
}

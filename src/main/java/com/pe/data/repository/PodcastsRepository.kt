/*
 * Loads podcast episodes, playlists, podcast details and podcast catalogs from a remote API and
 * wraps each outcome in a Result. Every network call goes through fetch, which checks connectivity
 * and passes the raw response to parseResponse; that method turns the HTTP status and the status
 * fields inside the JSON body into a Result<String>. Each public method then parses that string
 * with Gson into its own response type and unwraps the part it returns. getPodcastDetail first
 * looks for a stored detail in UserPreferences and stores each detail it downloads there.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.Category
import com.pe.data.Episode
import com.pe.data.EpisodesResponse
import com.pe.data.PlayListsCatalog
import com.pe.data.Podcast
import com.pe.data.PodcastDetail
import com.pe.data.PodcastDetailResponse
import com.pe.data.PodcastsCatalog
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.PodcastsApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class PodcastsRepository internal constructor(
    private val podcastsApi: PodcastsApi,
    private val networkHandler: NetworkHandler,
    private val preferences: UserPreferences
) {

    /**
     * All filters are optional and go to the API unchanged, nulls included.
     */
    suspend fun getLisEpisodes(
        podcastId: Int? = null,
        seasonId: Int? = null,
        number: Int? = null,
        size: Int? = null
    ): Result<List<Episode>> {
        val result = fetch(networkHandler) {
            podcastsApi.getListEpisodes(podcastId, seasonId, number, size)
        }
        val parsed: Result<EpisodesResponse?> = when (result) {
            is Result.Failure -> result
            is Result.Success -> try {
                // A Gson parse error becomes a Failure through FailureMapper, with the same
                // exception passed as both arguments, so no exception leaves this method.
                val response = Gson().fromJson(result.response, EpisodesResponse::class.java)
                Result.Success(response)
            } catch (e: Exception) {
                FailureMapper.toFailure(e, e)
            }
        }
        // A null parsed response or a missing episodes field yields an empty list, so a Success
        // here never carries null.
        return when (parsed) {
            is Result.Success -> Result.Success(parsed.response?.episodes ?: emptyList())
            is Result.Failure -> parsed
        }
    }

    /**
     * Follows the same fetch, parse and unwrap steps as getLisEpisodes, returning the playlists
     * field or an empty list.
     */
    suspend fun getPlaylists(): Result<List<Podcast>> {
        val result = fetch(networkHandler) {
            podcastsApi.getPlaylists()
        }
        val parsed: Result<PlayListsCatalog?> = when (result) {
            is Result.Failure -> result
            is Result.Success -> try {
                val response = Gson().fromJson(result.response, PlayListsCatalog::class.java)
                Result.Success(response)
            } catch (e: Exception) {
                FailureMapper.toFailure(e, e)
            }
        }
        return when (parsed) {
            is Result.Success -> Result.Success(parsed.response?.playlists ?: emptyList())
            is Result.Failure -> parsed
        }
    }

    suspend fun getPodcastDetail(podcastId: Int? = null): Result<PodcastDetail?> {
        // A null id is looked up as -1. A stored detail is returned at once, without checking
        // connectivity or calling the API.
        val catalog = preferences.getPodcastDetail(podcastId ?: -1)
        if (catalog != null) {
            return Result.Success(catalog)
        }

        val result = fetch(networkHandler) {
            podcastsApi.getPodcastDetail(podcastId)
        }
        val parsed: Result<PodcastDetailResponse?> = when (result) {
            is Result.Failure -> result
            is Result.Success -> try {
                val response = Gson().fromJson(result.response, PodcastDetailResponse::class.java)
                Result.Success(response)
            } catch (e: Exception) {
                FailureMapper.toFailure(e, e)
            }
        }
        return when (parsed) {
            is Result.Success -> {
                val detail = parsed.response?.podcast
                // Only a non-null detail is stored, so the next call with the same id is served
                // from preferences; a missing podcast field still returns Success(null), which
                // callers must handle.
                detail?.let { preferences.savePodcastDetail(it) }
                Result.Success(detail)
            }
            is Result.Failure -> parsed
        }
    }

    suspend fun getPodcasts(
        category: Category? = null,
        page: Int? = null,
        pageSize: Int? = null
    ): Result<PodcastsCatalog?> {
        val result = fetch(networkHandler) {
            // A category id of "-1" is sent as null, the same as passing no category, so the API
            // applies no category filter.
            podcastsApi.getPodcasts(
                if (category?.id == "-1") null else category?.id,
                page,
                pageSize
            )
        }
        val parsed: Result<PodcastsCatalog?> = when (result) {
            is Result.Failure -> result
            is Result.Success -> try {
                val response = Gson().fromJson(result.response, PodcastsCatalog::class.java)
                Result.Success(response)
            } catch (e: Exception) {
                FailureMapper.toFailure(e, e)
            }
        }
        // Unlike the list methods, a null catalog is passed on as Success(null) rather than
        // replaced by a default.
        return when (parsed) {
            is Result.Success -> Result.Success(parsed.response)
            is Result.Failure -> parsed
        }
    }

    private suspend fun fetch(
        networkHandler: NetworkHandler,
        call: suspend () -> Response<ResponseBody>
    ): Result<String> {
        // With no network the API call is never made and a FailureNetwork is returned.
        return if (networkHandler.networkUtils.isNetworkAvailable()) {
            try {
                // parseResponse runs inside the try, so a JSON error it throws, such as from a
                // body that is not a JSON object, is handled by parseException along with errors
                // from the call itself.
                parseResponse(networkHandler, call.invoke())
            } catch (exception: Exception) {
                networkHandler.parseException(exception)
            }
        } else {
            Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
        }
    }

    private fun parseResponse(
        networkHandler: NetworkHandler,
        response: Response<ResponseBody>
    ): Result<String> {
        // Fallback text for a 403 that carries no message of its own.
        val sMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."

        return if (response.isSuccessful) {
            // A successful response with a null body gives the handler's default error result.
            // string() reads the body stream, so responseString is the only copy available
            // afterwards.
            response.body()?.let {
                val responseString = it.string()
                val jsonObject = JSONObject(responseString)

                val codeNumber =
                    when {
                        // isNull is true for an absent key as well as a JSON null, so either gives
                        // 0; a non-numeric value makes getInt throw, which fetch catches.
                        !jsonObject.isNull("statusCode") -> jsonObject.getInt("statusCode")
                        else -> 0
                    }
                val statusNumber =
                    when {
                        !jsonObject.isNull("status") -> jsonObject.getInt("status")
                        else -> 0
                    }
                val message =
                    when {
                        !jsonObject.isNull("message") -> jsonObject.getString("message")
                        else -> ""
                    }
                val errorMessage =
                    when {
                        !jsonObject.isNull("errorMessage") -> jsonObject.getString("errorMessage")
                        else -> ""
                    }
                // The body carries its own status; a 2xx in either field counts as success
                when {
                    // For example, a body with statusCode 500 and status 200 is still a success,
                    // because either field in range is enough.
                    codeNumber in 200..299 || statusNumber in 200..299 -> {
                        Result.Success(responseString)
                    }
                    // Any other status given, such as a 500 in only one field or a 404, fails
                    // here. Only a body with neither field reaches the final branch and is passed
                    // on as success.
                    codeNumber != 0 || statusNumber != 0 -> {
                        Result.Failure(
                            FailureNone(if (errorMessage.isNotBlank()) errorMessage else "¡Ocurrió un error!")
                        )
                    }
                    else -> {
                        Result.Success(responseString)
                    }
                }
            } ?: networkHandler.defaultErrorResult
        } else {
            // The error body is read once here; an absent body gives null.
            val errorBody = response.errorBody()?.string()
            // Gson returns null for a null or empty error body, which leads to the status-code
            // fallback below, as does a non-JSON one.
            val jsonError = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()

            if (jsonError != null) {
                when {
                    // A 403 in the parsed error body wins over its message check, and a null or
                    // blank message falls back to sMessage.
                    jsonError.status == 403 -> {
                        Result.Failure(
                            FailureUnauthorized(if (!jsonError.message.isNullOrBlank()) jsonError.message else sMessage)
                        )
                    }
                    // Any other non-blank message becomes a FailureServer carrying that text.
                    jsonError.message.isNotBlank() -> {
                        Result.Failure(
                            FailureServer(jsonError.message)
                        )
                    }
                    else -> {
                        Result.Failure(
                            FailureNone("¡Ha ocurrido un error!")
                        )
                    }
                }
            } else {
                // Without a parsable error body, only the HTTP code itself can mark the response
                // as unauthorized.
                if (response.code() == 403) {
                    Result.Failure(
                        FailureUnauthorized(sMessage)
                    )
                } else {
                    Result.Failure(
                        FailureNone("¡Ha ocurrido un error!")
                    )
                }
            }
        }
    }
}

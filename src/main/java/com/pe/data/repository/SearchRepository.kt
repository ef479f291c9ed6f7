/*
 * Searches programs and podcasts through SearchApi in three stages: the request becomes a Result
 * holding raw JSON, that JSON becomes a SearchResponse, and the response becomes a list of items.
 * Network availability is checked first. HTTP errors are mapped to typed failures using the parsed
 * ErrorResponse. For a successful HTTP response, the statusCode and status fields inside the body
 * still decide success. At the end every failure is turned into an empty list, so callers see
 * errors the same way as a search with no matches.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.SearchMediaDuration
import com.pe.data.SearchMediaResult
import com.pe.data.SearchResponse
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.SearchApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import org.json.JSONObject

class SearchRepository internal constructor(
    private val searchApi: SearchApi,
    private val networkHandler: NetworkHandler
) {

    suspend fun searchProgramsAndPodcasts(
        text: String,
        filter: SearchMediaDuration? = null
    ): Result<List<SearchMediaResult>> {
        // Perform the request and turn the raw response into a JSON string result
        val requestResult: Result<String> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
            // When offline, no request is sent and the user-facing Spanish message becomes the
            // failure.
            Result.Failure(FailureNetwork("Por favor verifique su conexi\u00f3n a internet e int\u00e9ntelo nuevamente."))
        } else {
            try {
                val response = searchApi.searchProgramsAndPodcastsByPattern(text, filter?.value)
                if (!response.isSuccessful) {
                    val errorJson = response.errorBody()?.string()
                    // An error body that is missing or malformed gives a null errorResponse, which
                    // leaves only the HTTP code check below.
                    val errorResponse = runCatching { Gson().fromJson(errorJson, ErrorResponse::class.java) }.getOrNull()
                    val sessionExpired = "Su sesi\u00f3n ha expirado. Por favor vuelva a iniciar sesi\u00f3n."
                    when {
                        // A 403 in the body wins over any message; for example {status:403,
                        // message:""} becomes FailureUnauthorized with the session-expired text.
                        errorResponse != null && errorResponse.status == 403 ->
                            Result.Failure(
                                FailureUnauthorized(
                                    if (!errorResponse.message.isNullOrBlank()) errorResponse.message else sessionExpired
                                )
                            )
                        // A parsed body with a non-403 status but a blank message falls through to
                        // the generic FailureNone.
                        errorResponse != null && errorResponse.message.isNotBlank() ->
                            Result.Failure(FailureServer(errorResponse.message))
                        // Only reached when the error body could not be parsed and the HTTP code
                        // itself is 403.
                        errorResponse == null && response.code() == 403 ->
                            Result.Failure(FailureUnauthorized(sessionExpired))
                        else -> Result.Failure(FailureNone("\u00a1Ha ocurrido un error!"))
                    }
                } else {
                    val body = response.body()
                    if (body != null) {
                        // OkHttp's string() consumes the body, so the JSON is read once here and
                        // reused.
                        val json = body.string()
                        // A body that is not a JSON object throws here, and that exception goes to
                        // parseException below.
                        val jsonObject = JSONObject(json)
                        // org.json's isNull is true for absent keys too, so a missing or null
                        // statusCode or status counts as 0.
                        val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
                        val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
                        if (!jsonObject.isNull("message")) {
                            jsonObject.getString("message")
                        }
                        val errorMessage =
                            if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
                        // Either field in 2xx is enough; for example statusCode 0 with status 200
                        // succeeds.
                        if (statusCode in 200..299 || status in 200..299) {
                            Result.Success(json)
                        } else if (statusCode != 0 || status != 0) {
                            // Any other status given, such as statusCode 500 with status 0, is a
                            // failure.
                            Result.Failure(
                                FailureNone(
                                    if (errorMessage.isNotBlank()) errorMessage else "\u00a1Ocurri\u00f3 un error!"
                                )
                            )
                        } else {
                            // A body with neither field still passes the raw JSON on, leaving
                            // parsing to decide.
                            Result.Success(json)
                        }
                    } else {
                        // A successful response with no body uses the handler's default error.
                        networkHandler.defaultErrorResult
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the request, from reading the body or from org.json are all
                // mapped by NetworkHandler.
                networkHandler.parseException(e)
            }
        }

        // Parse the JSON string into a search response
        val searchResult: Result<SearchResponse?> = when (requestResult) {
            is Result.Failure -> requestResult
            is Result.Success -> try {
                val response = Gson().fromJson(requestResult.response, SearchResponse::class.java)
                Result.Success(response)
            } catch (e: Exception) {
                // A JSON shape that Gson cannot map becomes a Failure here, which the next step
                // reports as an empty list.
                FailureMapper.toFailure(e, e)
            }
        }

        // Failures are reported as an empty list
        return when (searchResult) {
            is Result.Failure -> Result.Success(emptyList())
            is Result.Success -> Result.Success(searchResult.response?.result?.items ?: emptyList())
        }
    }
}

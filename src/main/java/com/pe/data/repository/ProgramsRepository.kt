/*
 * Loads a station's weekly programs, a program's paged broadcasts and a program's detail. Every
 * request goes through safeApiCall, which checks connectivity, runs the call and maps HTTP errors
 * and the body's own status fields to a failure, or returns the raw JSON text. Each public method
 * then parses that text with Gson. Programs and details are read from preferences first and saved
 * there after a successful parse, while broadcasts are always fetched.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.ProgramBroadcast
import com.pe.data.ProgramBroadcastsResponse
import com.pe.data.ProgramDetail
import com.pe.data.ProgramDetailResponse
import com.pe.data.ProgramsByWeek
import com.pe.data.ProgramsResponse
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.ProgramsApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Only code in the same module can construct it; preferences serves as the cache shared by the
 * program and detail loaders.
 */
class ProgramsRepository internal constructor(
    private val programsApi: ProgramsApi,
    private val networkHandler: NetworkHandler,
    private val preferences: UserPreferences
) {

    /**
     * Runs an API call and maps the raw response body to a [Result] holding the JSON text,
     * or to the matching failure.
     */
    private suspend fun safeApiCall(call: suspend () -> Response<ResponseBody>): Result<String> {
        // The check runs before the call, so no request is sent while offline.
        if (!networkHandler.networkUtils.isNetworkAvailable()) {
            return Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
        }
        try {
            val response = call()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()?.string()
                // A null, empty or non-JSON error body gives null, which is handled below.
                val error = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                val unauthorizedMsg =
                    "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                if (error != null) {
                    // A 403 in the parsed error body means unauthorized, and the body's message is
                    // used when it is not blank.
                    if (error.status == 403) {
                        val message = if (!error.message.isNullOrBlank()) error.message else unauthorizedMsg
                        return Result.Failure(FailureUnauthorized(message))
                    }
                    // Any other status with a non-blank message becomes a server failure; a blank
                    // message falls through to the generic failure below.
                    if (!error.message.isBlank()) {
                        return Result.Failure(FailureServer(error.message))
                    }
                } else if (response.code() == 403) {
                    return Result.Failure(
                        FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión.")
                    )
                }
                return Result.Failure(FailureNone("¡Ha ocurrido un error!"))
            }
            val body = response.body()
            if (body != null) {
                val text = body.string()
                val json = JSONObject(text)
                // A missing or JSON-null field counts as 0.
                val statusCode = if (!json.isNull("statusCode")) json.getInt("statusCode") else 0
                val status = if (!json.isNull("status")) json.getInt("status") else 0
                if (!json.isNull("message")) {
                    json.getString("message")
                }
                val errorMessage =
                    if (!json.isNull("errorMessage")) json.getString("errorMessage") else ""
                // Either field in range is enough; for example statusCode 0 with status 201
                // succeeds.
                if (statusCode in 200..299 || status in 200..299) {
                    return Result.Success(text)
                }
                // Any other status given, such as a single 500 or a 404, is a failure. A body with
                // neither field falls through to success below.
                if (statusCode != 0 || status != 0) {
                    return Result.Failure(FailureNone(errorMessage.ifBlank { "¡Ocurrió un error!" }))
                }
                return Result.Success(text)
            }
        } catch (e: Exception) {
            // Exceptions from the call, from reading the body, or from JSONObject rejecting
            // non-JSON text are mapped here.
            return networkHandler.parseException(e)
        }
        // Reached only when a successful response has a null body.
        return networkHandler.defaultErrorResult
    }

    suspend fun loadProgramsByStation(stationId: Int): Result<ProgramsByWeek?> {
        // A cache hit returns at once without a request.
        val cached = preferences.getProgramsByStation(stationId)
        if (cached != null) return Result.Success(cached)

        val parsed: Result<ProgramsResponse?> =
            when (val response = safeApiCall { programsApi.getProgramsByStationId(stationId) }) {
                is Result.Success -> {
                    try {
                        Result.Success(Gson().fromJson(response.response, ProgramsResponse::class.java))
                    } catch (e: Exception) {
                        // Text that Gson cannot map to ProgramsResponse becomes a failure here and
                        // then reaches the cache fallback.
                        FailureMapper.toFailure(e, e)
                    }
                }

                is Result.Failure -> response
            }

        return when (parsed) {
            is Result.Success -> {
                // A null programs field is returned as success but not saved, so the next call
                // requests it again.
                val programs = parsed.response?.programs
                if (programs != null) preferences.saveProgramsByStation(stationId, programs)
                Result.Success(programs)
            }

            // Any failure falls back to the cache when it holds an entry, else the failure is returned
            is Result.Failure -> {
                // This read repeats the earlier cache lookup, so it finds an entry only if one was
                // stored after that lookup.
                val fallback = preferences.getProgramsByStation(stationId)
                if (fallback != null) Result.Success(fallback) else parsed
            }
        }
    }

    suspend fun loadProgramBroadcasts(
        programId: Int,
        start: Int,
        limit: Int
    ): Result<List<ProgramBroadcast>> =
        when (val response = safeApiCall {
            // start and limit are passed to the API unchanged.
            programsApi.getProgramBroadcasts(programId, start, limit)
        }) {
            is Result.Success -> {
                try {
                    val data =
                        Gson().fromJson(response.response, ProgramBroadcastsResponse::class.java)
                    // A null parse result or a missing broadcasts field gives an empty list rather
                    // than a failure.
                    Result.Success(data?.broadcasts ?: emptyList())
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }

            is Result.Failure -> response
        }

    suspend fun loadProgramDetailIfNeeded(programId: Int): Result<ProgramDetail?> {
        val localDetail = preferences.getProgramDetail(programId)
        if (localDetail != null) return Result.Success(localDetail)

        return when (val response =
            safeApiCall { programsApi.getProgramDetail(programId) }) {
            is Result.Success -> {
                val data = try {
                    Gson().fromJson(
                        response.response,
                        ProgramDetailResponse::class.java
                    )
                } catch (e: Exception) {
                    // This returns from the whole method, so nothing is saved.
                    return FailureMapper.toFailure(e, e)
                }
                val program: ProgramDetail? = data?.program
                // Only a non-null detail is saved; a null one is still returned as success.
                program?.let { preferences.saveProgramDetail(it) }
                Result.Success(program)
            }

            is Result.Failure -> response
        }
    }
}

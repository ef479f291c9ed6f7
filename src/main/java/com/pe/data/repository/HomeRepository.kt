/*
 * Fetches the home screen feeds and the last-hour summary from the API, and falls back to copies
 * kept in UserPreferences when a fetch fails. Each public loader runs its request through
 * safeApiCall, which checks connectivity and turns HTTP and body-level status into a Result
 * holding the raw JSON text. The loader then parses that text with Gson into its response type. On
 * success it saves the extracted list to preferences; on any failure it returns the cached list as
 * a Success when that list is non-empty. Preferences are the only shared state, and every
 * successful fetch passes its list to the matching save method that later failures read back.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.AllOutstandingsResponse
import com.pe.data.LastHourSummary
import com.pe.data.LastHourSummaryResponse
import com.pe.data.Note
import com.pe.data.NoteResponse
import com.pe.data.Outstanding
import com.pe.data.OutstandingPlaylistsResponse
import com.pe.data.OutstandingPodcastsResponse
import com.pe.data.OutstandingRecommendedResponse
import com.pe.data.Podcast
import com.pe.data.Youtube
import com.pe.data.YoutubeResponse
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.AuthApi
import com.pe.data.network.remote.api.HomeApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Holds no state of its own beyond its four collaborators, and the internal constructor limits
 * construction to this module.
 */
class HomeRepository internal constructor(
    private val homeApi: HomeApi,
    private val networkHandler: NetworkHandler,
    private val preferences: UserPreferences,
    private val authApi: AuthApi
) {

    /**
     * Reads through to preferences on every access, so it reflects whatever summary was last
     * saved. updateLastHourSummary treats null as having no cached summary.
     */
    val lastHourSummary: LastHourSummary?
        get() = preferences.lastHourSummary

    /**
     * Within this class it is written only by updateLastHourSummary, as the summary's createdTime
     * multiplied by 1000.
     */
    val lastHourSummaryTimeMillis: Long
        get() = preferences.lastHourSummaryTimeMillis

    // Runs the call and turns the raw body into a Result holding the JSON text
    private inline fun safeApiCall(call: () -> Response<ResponseBody>): Result<String> {
        val handler = networkHandler
        // Connectivity is checked first; when it is unavailable the lambda is never invoked and a
        // FailureNetwork is returned.
        if (!handler.networkUtils.isNetworkAvailable()) {
            return Result.Failure(FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente."))
        }
        return try {
            val response = call()
            if (!response.isSuccessful) {
                // A null or unparsable error body makes runCatching yield null, which sends
                // control to the plain HTTP-code check further down.
                val errorBody = response.errorBody()?.string()
                val error: ErrorResponse? = runCatching { Gson().fromJson(errorBody, ErrorResponse::class.java) }.getOrNull()
                val sessionExpired = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                if (error != null) {
                    // A 403 inside the error body takes precedence over its message. It maps to
                    // FailureUnauthorized and uses the session-expired text when the body's
                    // message is blank.
                    if (error.status == 403) {
                        val message = if (!error.message.isNullOrBlank()) error.message else sessionExpired
                        return Result.Failure(FailureUnauthorized(message))
                    }
                    // Any other parsed error body with a message becomes FailureServer. A blank
                    // message falls through to the generic FailureNone.
                    if (error.message.isNotBlank()) {
                        return Result.Failure(FailureServer(error.message))
                    }
                } else if (response.code() == 403) {
                    // This is reached only when the error body could not be parsed, so an HTTP 403
                    // with an unreadable body still reads as an expired session.
                    return Result.Failure(FailureUnauthorized("Su sesión ha expirado. Por favor vuelva a iniciar sesión."))
                }
                return Result.Failure(FailureNone("¡Ha ocurrido un error!"))
            }
            // A successful response with no body yields the handler's default error result rather
            // than Success.
            val body = response.body() ?: return handler.defaultErrorResult
            val json = body.string()
            // JSONObject throws when the text is not a JSON object, such as a top-level array, and
            // parseException then maps that error. A statusCode or status that is missing or JSON
            // null reads as 0.
            val jsonObject = JSONObject(json)
            val statusCode = if (!jsonObject.isNull("statusCode")) jsonObject.getInt("statusCode") else 0
            val status = if (!jsonObject.isNull("status")) jsonObject.getInt("status") else 0
            if (!jsonObject.isNull("message")) {
                jsonObject.getString("message")
            }
            val errorMessage = if (!jsonObject.isNull("errorMessage")) jsonObject.getString("errorMessage") else ""
            // A body counts as success when either statusCode or status is in 2xx. Any other
            // status given, such as 404/0 or a single 500, is a failure. Only the 0/0 given by a
            // body with neither field is passed through as success.
            if (statusCode in 200..299 || status in 200..299) {
                Result.Success(json)
            } else if (statusCode != 0 || status != 0) {
                // The failure text comes only from errorMessage; a blank or absent value gives the
                // default text.
                val message = if (!errorMessage.isNullOrBlank()) errorMessage else "¡Ocurrió un error!"
                Result.Failure(FailureNone(message))
            } else {
                Result.Success(json)
            }
        } catch (e: Exception) {
            // Errors from the request, from reading the body or from JSON parsing all end here,
            // and the Result from parseException is returned.
            handler.parseException(e)
        }
    }

    suspend fun loadHomeNotes(): Result<List<Note>> {
        // The first non-empty source wins: with bigqueryTematic empty and userTematic holding a
        // and b, the query value is "a,b", and deviceTematic is ignored.
        val tematic = preferences.bigqueryTematic.ifEmpty { preferences.userTematic.ifEmpty { preferences.deviceTematic } }.joinToString(",")

        // There are two stages. The when turns the JSON text into a Result of NoteResponse, then
        // let extracts the list and updates or reads the cache.
        return when(val result = safeApiCall { homeApi.getHomeNotes(tematic) }) {
            is Result.Success -> {
                try {
                    // A Gson error becomes a Failure through FailureMapper, so a malformed body
                    // also takes the cached-list path below.
                    val response = Gson().fromJson(result.response, NoteResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    // A null response or outstandings field gives an empty list, which is still
                    // passed to saveHomeNotes and returned as Success.
                    val notes = result.response?.outstandings ?: emptyList()
                    preferences.saveHomeNotes(notes.toMutableList())
                    Result.Success(notes)
                }
                is Result.Failure -> {
                    // Network, HTTP and parse failures alike are hidden behind a non-empty cache,
                    // so callers can receive Success with stale data. A null or empty cache
                    // returns the original failure.
                    val cached = preferences.homeNotes
                    if (!cached.isNullOrEmpty()) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }

    /**
     * Follows the same flow as loadHomeNotes without a query parameter, but the preference write
     * and read run on Dispatchers.IO.
     */
    suspend fun loadHomePlaylists(): Result<List<Podcast>> {
        return when(val result = safeApiCall { homeApi.getHomePlaylists() }) {
            is Result.Success -> {
                try {
                    val response = Gson().fromJson(result.response, OutstandingPlaylistsResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    val playlists = result.response?.outstandings ?: emptyList()
                    withContext(Dispatchers.IO) {
                        preferences.saveHomePlaylists(playlists.toMutableList())
                    }
                    Result.Success(playlists)
                }
                is Result.Failure -> {
                    val cached = withContext(Dispatchers.IO) {
                        preferences.homePlaylists
                    }

                    if (!cached.isNullOrEmpty()) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }

    /**
     * Follows the same flow as loadHomePlaylists, caching through saveHomePodcasts and
     * homePodcasts on Dispatchers.IO.
     */
    suspend fun loadHomePodcasts(): Result<List<Podcast>> {
        return when(val result = safeApiCall { homeApi.getHomePodcasts() }) {
            is Result.Success -> {
                try {
                    val response = Gson().fromJson(result.response, OutstandingPodcastsResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    val podcasts = result.response?.outstandings ?: emptyList()
                    withContext(Dispatchers.IO) {
                        preferences.saveHomePodcasts(podcasts.toMutableList())
                    }
                    Result.Success(podcasts)
                }
                is Result.Failure -> {
                    val cached = withContext(Dispatchers.IO) {
                        preferences.homePodcasts
                    }

                    if (!cached.isNullOrEmpty()) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }

    /**
     * Uses the same tematic fallback as loadHomeNotes but calls authApi rather than homeApi. Cache
     * access stays on the caller's dispatcher.
     */
    suspend fun loadHomeRecommended(): Result<List<Podcast>> {
        val tematic = preferences.bigqueryTematic.ifEmpty { preferences.userTematic.ifEmpty { preferences.deviceTematic } }.joinToString(",")

        return when(val result = safeApiCall { authApi.getRecommended(tematic) }) {
            is Result.Success -> {
                try {
                    val response = Gson().fromJson(result.response, OutstandingRecommendedResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    val recommended = result.response?.outstandings ?: emptyList()
                    preferences.saveHomeRecommended(recommended.toMutableList())
                    Result.Success(recommended)
                }
                is Result.Failure -> {
                    val cached = preferences.homeRecommended
                    if (!cached.isNullOrEmpty()) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }

    /**
     * Follows the same flow as loadHomeNotes with no query parameter, and the cache is read and
     * written on the caller's dispatcher.
     */
    suspend fun loadHomeYoutube(): Result<List<Youtube>> {
        return when(val result = safeApiCall { homeApi.getHomeYoutube() }) {
            is Result.Success -> {
                try {
                    val response = Gson().fromJson(result.response, YoutubeResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    val youtube = result.response?.outstandings ?: emptyList()
                    preferences.saveHomeYoutube(youtube.toMutableList())
                    Result.Success(youtube)
                }
                is Result.Failure -> {
                    val cached = preferences.homeYoutube
                    if (!cached.isNullOrEmpty()) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }

    /**
     * Follows the same flow as loadHomePlaylists for Outstanding items, with cache access on
     * Dispatchers.IO.
     */
    suspend fun loadOutstandings(): Result<List<Outstanding>>{
        return when(val result = safeApiCall {homeApi.getOutstandings()}){
            is Result.Success -> {
                try {
                    val response = Gson().fromJson(result.response, AllOutstandingsResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    val notes = result.response?.outstandings ?: emptyList()
                    withContext(Dispatchers.IO) {
                        preferences.saveOutstandings(notes.toMutableList())
                    }
                    Result.Success(notes)
                }
                is Result.Failure -> {
                    val cached = withContext(Dispatchers.IO) {
                        preferences.outstandings
                    }

                    if (!cached.isNullOrEmpty()) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }

    /**
     * Unlike the list loaders, a successful response is not enough here: it must carry a summary,
     * or the stored summary is used instead.
     */
    suspend fun updateLastHourSummary(): Result<LastHourSummary> {
        return when(val result = safeApiCall { homeApi.getLastHourSummary() }) {
            is Result.Success -> {
                try {
                    val response = Gson().fromJson(result.response, LastHourSummaryResponse::class.java)
                    Result.Success(response)
                } catch (e: Exception) {
                    FailureMapper.toFailure(e, e)
                }
            }
            is Result.Failure -> result
        }.let { result ->
            when (result) {
                is Result.Success -> {
                    val response = result.response
                    val summary = response?.summary
                    if (summary != null) {
                        // Update local prefs
                        preferences.saveLastHourSummary(summary, (summary.createdTime ?: 0L) * 1000L)
                        Result.Success(summary)
                    } else {
                        // Fallback to cached if server returns null summary but success
                        val cached = lastHourSummary
                        // When there is neither a new summary nor a cached one, the successful
                        // response is turned into a FailureServer.
                        if (cached != null) Result.Success(cached) 
                        else Result.Failure(FailureServer("Ha ocurrido un problema, vuelva a intentarlo!"))
                    }
                }
                is Result.Failure -> {
                    // Request and parse failures fall back to the stored summary in the same way,
                    // and return the original failure only when none is stored.
                    val cached = lastHourSummary
                    if (cached != null) {
                        Result.Success(cached)
                    } else result
                }
            }
        }
    }
}

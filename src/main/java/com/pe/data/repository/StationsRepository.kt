/*
 * Fetches the station list from the remote API, turns the HTTP outcome into a Result, and keeps a
 * copy in UserPreferences so a stored list can stand in when a fetch fails. loadStations first
 * checks connectivity. It maps a non-2xx response, or a 2xx body carrying a non-success status, to
 * a typed Failure, and otherwise parses the body with Gson into Station objects. On success the
 * new list is written only when it differs from the stored one, while the fetch time is stamped
 * every time. Every failure goes through tryErrorStationsRecovery, which returns the stored list
 * when it has entries.
 */
package com.pe.data.repository

import com.google.gson.Gson
import com.pe.data.domain.extra.FailureDataNullError
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.domain.model.Station
import com.pe.data.network.base.BaseResponse
import com.pe.data.network.base.ErrorResponse
import com.pe.data.network.remote.api.StationApi
import com.pe.data.network.remote.retrofit.NetworkHandler
import com.pe.data.network.response.radio.StationsResponse
import com.pe.data.network.response.radio.toStations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class StationsRepository internal constructor(
    private val preferences: UserPreferences,
    private val stationApi: StationApi,
    private val networkHandler: NetworkHandler
) {

    /**
     * Function to check if two list are the same
     */
    private fun areStationsEqual(list1: List<Station>, list2: List<Station>): Boolean {
        // Lists of different length are unequal. Otherwise stations are compared pair by pair by
        // position, so the same stations in a new order count as changed and cause a save.
        if (list1.size != list2.size) return false
        return list1.zip(list2).all { (a, b) ->
            a.id == b.id &&
                    a.order == b.order &&
                    a.name == b.name &&
                    a.description == b.description &&
                    a.dial == b.dial &&
                    a.site == b.site &&
                    a.contactPhone == b.contactPhone &&
                    a.shareText == b.shareText &&
                    a.mediaStreamId == b.mediaStreamId
        }
    }

    /**
     * Any non-empty stored list turns the failure into a Success, so callers see the error only
     * when nothing has been stored yet.
     */
    private fun tryErrorStationsRecovery(error: Result.Failure): Result<List<Station>> {
        val stations = getStations()
        return if (!stations.isNullOrEmpty()) {
            Result.Success(stations)
        } else {
            error
        }
    }

    /**
     * Method to load all the information associated to the stations
     * */
    suspend fun loadStations(): Result<List<Station>> {

        // With no network the API is not called at all. The failure still goes through recovery
        // below, so starting offline with a stored list succeeds.
        val result: Result<String?> = if (!networkHandler.networkUtils.isNetworkAvailable()) {
            Result.Failure(
                FailureNetwork("Por favor verifique su conexión a internet e inténtelo nuevamente.")
            )
        } else {
            try {
                val response = stationApi.getStations()
                if (!response.isSuccessful) {
                    // runCatching turns a missing or malformed error body into null instead of an
                    // exception, which sends control to the plain HTTP code check below.
                    val errorResponse: BaseResponse<*>? =
                        runCatching { Gson().fromJson(response.errorBody()?.string(), ErrorResponse::class.java) }.getOrNull()
                    val expiredMessage = "Su sesión ha expirado. Por favor vuelva a iniciar sesión."
                    if (errorResponse != null) {
                        // A 403 inside the error body becomes FailureUnauthorized, using the
                        // server message or the session-expired text when it is blank. Other
                        // statuses give FailureServer with the server message, or a generic
                        // FailureNone when the message is blank.
                        if (errorResponse.status == 403) {
                            val message = if (!errorResponse.message.isNullOrBlank()) {
                                errorResponse.message
                            } else {
                                expiredMessage
                            }
                            Result.Failure(FailureUnauthorized(message))
                        } else if (errorResponse.message.isNotBlank()) {
                            Result.Failure(FailureServer(errorResponse.message))
                        } else {
                            Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                        }
                    } else if (response.code() == 403) {
                        Result.Failure(FailureUnauthorized(expiredMessage))
                    } else {
                        Result.Failure(FailureNone("¡Ha ocurrido un error!"))
                    }
                } else {
                    val body = response.body()
                    if (body != null) {
                        // The body is read once into bodyString, which is inspected here as a
                        // JSONObject and reused later for the Gson parse.
                        val bodyString = body.string()
                        val json = JSONObject(bodyString)
                        // A missing or null statusCode or status reads as 0, so a body with
                        // neither field reaches the last branch and still counts as success, while
                        // any other status given is a failure.
                        val statusCode = if (!json.isNull("statusCode")) json.getInt("statusCode") else 0
                        val status = if (!json.isNull("status")) json.getInt("status") else 0
                        if (!json.isNull("message")) json.getString("message")
                        val errorMessage: String? =
                            if (!json.isNull("errorMessage")) json.getString("errorMessage") else ""

                        // Either status field in the 2xx range counts as success
                        if (statusCode in 200..299 || status in 200..299) {
                            Result.Success(bodyString)
                        } else if (statusCode != 0 || status != 0) {
                            val message = if (!errorMessage.isNullOrBlank()) {
                                errorMessage
                            } else {
                                "¡Ocurrió un error!"
                            }
                            Result.Failure(FailureNone(message))
                        } else {
                            Result.Success(bodyString)
                        }
                    } else {
                        // A successful response without a body yields the handler's default error
                        // result.
                        networkHandler.defaultErrorResult
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the call or from JSON reading, such as a JSONException on a body
                // that is not a JSON object, are mapped by the network handler into a Result.
                networkHandler.parseException(e)
            }
        }

        // A Success with a null payload is replaced by FailureDataNullError before recovery, so
        // only a non-null JSON string reaches parsing.
        val stationResponse = when (result) {
            is Result.Failure -> return tryErrorStationsRecovery(result)

            is Result.Success<String?> ->
                result.response
                    ?: return tryErrorStationsRecovery(
                        Result.Failure(FailureDataNullError("¡Ocurrió un error!"))
                    )
        }

        try {
            val gson = Gson()
            val data = gson.fromJson(stationResponse, StationsResponse::class.java)
            // If Gson yields null, for example for an empty string, this line throws. The catch
            // below then ends in recovery like any other parse error.
            val stations = data!!.toStations()

            // The preference reads and writes run on the IO dispatcher because the preference
            // writes use commit, which blocks until the data is written.
            withContext(Dispatchers.IO) {
                val oldStations = getStations()

                // Only a changed list is rewritten, but the fetch time is saved in every case.
                // This restarts the interval checked by isStationsUpdateRequired even when nothing
                // changed.
                if (!areStationsEqual(oldStations, stations)) {
                    preferences.saveStations(stations)
                }

                preferences.saveLastTimeFetchStations()
            }

            return Result.Success(stations)

        } catch (e: Exception) {
            // Parse or storage failures are logged and then fall back to the stored list.
            e.printStackTrace()
            return tryErrorStationsRecovery(
                Result.Failure(FailureDataNullError("Error de la aplicación"))
            )
        }
    }

    /**
     * Get the stations saved in the app
     * */
    fun getStations() = preferences.stations

    /**
     * Get the first station of the list, or null when no station is saved
     * */
    fun getFirstStation(): Station? = getStations().firstOrNull()

    /**
     * Get a station by ID
     * */
    fun getStationById(stationId: Int) = getStations().find { stationId == it.id }

}

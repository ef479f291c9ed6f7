/*
 * Feeds hand-made Retrofit responses to NetworkHandler.executeApiCall and checks how each becomes
 * a Result. HTTP 403 maps to FailureUnauthorized and other HTTP errors to FailureServer. A 2xx
 * body whose status fields both report an error maps to FailureNone, and any call while offline
 * maps to FailureNetwork. BaseBodyProbe is the smallest body type the handler can decode into,
 * with status defaulting to 0. The last test also covers two repositories offline: stations come
 * from the UserPreferences cache, while the program schedule fails.
 */
package com.pe.data

import android.content.Context
import android.net.ConnectivityManager
import com.pe.data.domain.extra.FailureNetwork
import com.pe.data.domain.extra.FailureNone
import com.pe.data.domain.extra.FailureServer
import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.network.remote.retrofit.NetworkHandler
import com.pe.data.repository.ProgramsRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** The envelope rules every repository call rests on (NetworkHandler), and the offline paths. */
class EnvelopeRulesTest : ServerTest() {
    private val json = "application/json".toMediaType()

    /**
     * The lambda ignores the call and returns the prepared response, so no request reaches the
     * server; BaseBodyProbe is inferred from the declared return type.
     */
    private fun handle(response: Response<ResponseBody>): Result<BaseBodyProbe> =
        get<NetworkHandler>().executeApiCall { response }

    /**
     * A Success here ends the test with a ClassCastException.
     */
    private fun failureOf(result: Result<*>) = (result as Result.Failure).exception

    class BaseBodyProbe(val status: Int = 0)

    @Test
    fun forbiddenIsUnauthorizedWithOrWithoutBody() {
        val withBody = handle(Response.error(403, """{"status":403,"message":"Sesión vencida"}""".toResponseBody(json)))
        assertTrue(failureOf(withBody) is FailureUnauthorized)
        assertEquals("Sesión vencida", failureOf(withBody).message)
        val empty = handle(Response.error(403, "".toResponseBody(json)))
        /**
         * An empty body gives no message, so the failure falls back to FAILURE_UNAUTHORIZED_ERROR.
         */
        assertEquals(NetworkHandler.FAILURE_UNAUTHORIZED_ERROR, failureOf(empty).message)
        val noMessage = handle(Response.error(403, """{"status":403}""".toResponseBody(json)))
        /**
         * A JSON body without a message field falls back to FAILURE_UNAUTHORIZED_ERROR in the same
         * way.
         */
        assertEquals(NetworkHandler.FAILURE_UNAUTHORIZED_ERROR, failureOf(noMessage).message)
        val plainText = handle(Response.error(403, "Forbidden".toResponseBody("text/plain".toMediaType())))
        /**
         * A plain-text 403 body is still unauthorized.
         */
        assertTrue(failureOf(plainText) is FailureUnauthorized)
        val other = handle(Response.error(400, """{"status":400,"message":"Dato inválido"}""".toResponseBody(json)))
        /**
         * Only 403 maps to unauthorized; a 400 with a message is a server failure.
         */
        assertTrue(failureOf(other) is FailureServer)
    }

    @Test
    fun bodyStatusDecidesSuccess() {
        val bothFailed = handle(Response.success("""{"statusCode":500,"status":500,"errorMessage":"caído"}""".toResponseBody(json)))
        // HTTP says 200, but statusCode and status are both 500, so the call fails with
        // FailureNone carrying errorMessage.
        assertTrue(failureOf(bothFailed) is FailureNone)
        assertEquals("caído", failureOf(bothFailed).message)
        val oneOk = handle(Response.success("""{"statusCode":500,"status":200}""".toResponseBody(json)))
        // A status of 200 is enough for success even when statusCode is 500; the probe decodes
        // that 200.
        assertEquals(200, (oneOk as Result.Success).response.status)
        val notAnObject = handle(Response.success("""[1,2]""".toResponseBody(json)))
        // A JSON array cannot be read as the body object, so the call fails.
        assertTrue(notAnObject is Result.Failure)
    }

    @Test
    fun offlineGivesNetworkFailureAndStationsFromTheCache() = runBlocking {
        val stations = get<StationsRepository>()
        // The first load runs online and fills the station cache.
        stations.loadStations()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null capabilities make the active network report none at all, which reads as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        // Offline, even a 200 response gives FailureNetwork, so connectivity decides before the
        // response is read.
        assertTrue(failureOf(handle(Response.success("{}".toResponseBody(json)))) is FailureNetwork)
        // Offline, loadStations succeeds with the cached list.
        val cached = stations.loadStations()
        assertEquals(get<UserPreferences>().stations.map { it.id }, (cached as Result.Success).response.map { it.id })
        // The program schedule was not cached in this test, and offline it fails with
        // FailureNetwork.
        assertTrue(failureOf(get<ProgramsRepository>().loadProgramsByStation(1)) is FailureNetwork)
    }
}

/*
 * Runs each repository, as resolved from Koin, against the server and unwraps every Result with
 * ok(). Some tests also read the UserPreferences instance to see what a call stored. Within a test
 * the call order matters: stations are loaded before a live-radio lookup can succeed, and a login
 * comes before the user reads. One test builds a HomeRepository by hand over a proxy API to check
 * the behaviour on an error envelope.
 */
package com.pe.data

import com.pe.data.domain.extra.FailureUnauthorized
import com.pe.data.domain.extra.Result
import com.pe.data.repository.AuthManager
import com.pe.data.repository.CategoriesRepository
import com.pe.data.repository.DuplicateEmailException
import com.pe.data.repository.EpisodesRepository
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.NotificationsRepository
import com.pe.data.repository.PodcastsRepository
import com.pe.data.repository.ProgramsRepository
import com.pe.data.repository.RadioRepository
import com.pe.data.repository.SearchRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.pe.data.network.remote.api.HomeApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.component.inject
import retrofit2.Response
import standin.StandInServer
import java.lang.reflect.Proxy

/** The data jobs, through the repositories as Koin wires them, against the stand-in server. */
class DataJobsTest : ServerTest() {
    private val preferences: UserPreferences by inject()

    /**
     * Returns the Success payload. Any Failure becomes an AssertionError that names the exception
     * class and message and keeps the exception as its cause, so a failed call reports why.
     */
    private fun <T> Result<T>.ok(): T = when (this) {
        is Result.Success -> response
        is Result.Failure -> throw AssertionError("failure: ${exception.javaClass.simpleName} ${exception.message}", exception)
    }

    @Test
    fun stationsLoadAndAreCached() = runBlocking {
        val stations = get<StationsRepository>().loadStations().ok()
        assertEquals(listOf("Radio Andina", "Radio Costa", "Radio Selva"), stations.map { it.name })
        // The cached stations keep the same ids in the same order as the loaded list.
        assertEquals(stations.map { it.id }, preferences.stations.map { it.id })
    }

    @Test
    fun liveRadioOfAStationHasItsProgramAndSong() = runBlocking {
        assertTrue(get<RadioRepository>().getLiveRadioByStationId(2) is Result.Failure) // no stations cached yet
        // After this load, the same lookup that failed above is expected to succeed.
        get<StationsRepository>().loadStations().ok()
        val live = get<RadioRepository>().getLiveRadioByStationId(2).ok()
        assertEquals(2, live.station.id)
        // The station may have either a current show or a current event, and either one passes.
        assertNotNull(live.currentShow ?: live.currentEvent)
        assertNotNull(live.liveSong)
    }

    @Test
    fun homeFeedsLoad() = runBlocking {
        val home = get<HomeRepository>()
        assertTrue(home.loadOutstandings().ok().isNotEmpty())
        assertTrue(home.loadHomePodcasts().ok().isNotEmpty())
        assertTrue(home.loadHomePlaylists().ok().isNotEmpty())
        assertTrue(home.loadHomeYoutube().ok().isNotEmpty())
        assertTrue(home.loadHomeNotes().ok().isNotEmpty())
        assertTrue(home.loadHomeRecommended().ok().isNotEmpty())
        assertNotNull(home.updateLastHourSummary().ok().title)
        // a body whose own status tells of an error keeps the cached notes
        val errorEnvelope = Proxy.newProxyInstance(HomeApi::class.java.classLoader, arrayOf(HomeApi::class.java)) { _, _, _ ->
            Response.success("""{"statusCode":404,"errorMessage":"Sin notas"}""".toResponseBody("application/json".toMediaType()))
        } as HomeApi
        // The cached ids are read after the earlier loadHomeNotes call in this test. The proxy
        // answers every HomeApi method with that same error body, whatever the arguments.
        val cached = preferences.homeNotes.map { it.id }
        // The other constructor arguments come from Koin, so only the API differs from the wired
        // repository.
        val notes = HomeRepository(errorEnvelope, get(), preferences, get()).loadHomeNotes()
        // The error body still yields a Success, holding the cached notes, and the cache is left
        // unchanged.
        assertEquals(cached, notes.ok().map { it.id })
        assertEquals(cached, preferences.homeNotes.map { it.id })
    }

    @Test
    fun recentEpisodesArePaged() = runBlocking {
        val episodes = get<EpisodesRepository>()
        val first = episodes.loadEpisodes(page = 1, size = 5).ok()
        val second = episodes.loadEpisodes(page = 2, size = 5).ok()
        assertEquals(5, first.size)
        // Pages 1 and 2 must share no ids. Only the first page's size is checked.
        assertTrue(first.map { it.id }.intersect(second.map { it.id }.toSet()).isEmpty())
    }

    @Test
    fun podcastsCatalogAndCachedDetail() = runBlocking {
        val podcasts = get<PodcastsRepository>()
        val catalog = podcasts.getPodcasts(page = 1, pageSize = 3).ok()!!
        assertEquals(3, catalog.podcasts.size)
        val id = catalog.podcasts.first().id
        val detail = podcasts.getPodcastDetail(id).ok()!!
        assertEquals(id, detail.id)
        // Fetching the detail also stores it in preferences, where it is read back by id.
        assertEquals(id, preferences.getPodcastDetail(id)!!.id)
        assertTrue(podcasts.getLisEpisodes(podcastId = id).ok().isNotEmpty())
    }

    @Test
    fun programScheduleAndDetail() = runBlocking {
        val programs = get<ProgramsRepository>()
        val week = programs.loadProgramsByStation(1).ok()!!
        assertTrue(week.monday.isNotEmpty())
        val program = week.monday.first()
        assertEquals(program.id, programs.loadProgramDetailIfNeeded(program.id).ok()!!.id)
    }

    @Test
    fun searchFiltersByDuration() = runBlocking {
        val search = get<SearchRepository>()
        val all = search.searchProgramsAndPodcasts("inca").ok()
        assertTrue(all.isNotEmpty())
        assertTrue(all.all { it.title.contains("Inca", ignoreCase = true) })
        val long = search.searchProgramsAndPodcasts("inca", SearchMediaDuration.EXTENSE).ok()
        // The extended-duration filter must return strictly fewer results, so at least one "inca"
        // match fails that filter.
        assertTrue(long.size < all.size)
    }

    @Test
    fun categoriesAndDeviceTopics() = runBlocking {
        val categories = get<CategoriesRepository>()
        assertTrue(categories.loadCategories().ok().isNotEmpty())
        // Topics are saved under the device UID from preferences, and the next load must return
        // exactly that list.
        categories.updateDeviceTematic(TematicInformation(listOf("cultura"), preferences.deviceUID)).ok()
        assertEquals(listOf("cultura"), categories.loadDeviceTematic().ok())
    }

    @Test
    fun notificationsRegisterSubscribeAndConfigure() = runBlocking {
        val notifications = get<NotificationsRepository>()
        notifications.registerDevice("device-1", "fcm-1").ok()
        notifications.subscribeToStation("device-1", "fcm-1", 2).ok()
        notifications.subscribeToStation("device-1", "fcm-1", 3).ok()
        notifications.unsubscribeFromStation("device-1", "fcm-1", 2).ok()
        // Subscribing to 2 and 3 and then unsubscribing from 2 must leave only station 3 in the
        // configuration.
        assertEquals(listOf(3), notifications.getConfiguration("device-1", "fcm-1").ok().stationIds())
    }

    @Test
    fun authSessionJobs() = runBlocking {
        val auth = get<AuthManager>()
        val wrong = auth.login(LoginRequest(email = "oyente@correo.example", password = "x", provider = "password"))
        assertTrue(wrong is Result.Failure)
        val token = auth.login(LoginRequest(email = "oyente@correo.example", password = "Clave2024", provider = "password")).ok().token
        // A successful login stores its token in preferences, where the later session calls can
        // use it.
        assertEquals(token, preferences.authToken)
        assertNotNull(auth.verifyToken().ok())
        val user = auth.getUserInformation().ok()!!
        assertEquals("María", user.name)
        auth.updateUserInformation(user.copy(district = "Barranco")).ok()
        assertEquals("Barranco", auth.getUserInformation().ok()!!.district)
        assertTrue(auth.sendRecoveryEmail("oyente@correo.example") is Result.Success)
        assertTrue(auth.sendRecoveryEmail("nadie@correo.example") is Result.Failure)
        val known = auth.signup(SignUpRequest(name = "A", lastName = "B", email = "oyente@correo.example", password = "p", provider = "password"))
        // Signing up with an already registered email fails with DuplicateEmailException in
        // particular.
        assertTrue((known as Result.Failure).exception is DuplicateEmailException)
        auth.signup(SignUpRequest(name = "Ana", lastName = "Quispe", email = "ana@correo.example", password = "p", provider = "password")).ok()
        // A freshly signed-up account can log in at once with the password it was created with.
        assertTrue(auth.login(LoginRequest(email = "ana@correo.example", password = "p", provider = "password")) is Result.Success)
    }

    @Test
    fun userReadWithoutSessionIsUnauthorized() = runBlocking {
        // Nothing in this test logs in before the read, and the expected failure is
        // FailureUnauthorized.
        val result = get<AuthManager>().getUserInformation()
        assertTrue((result as Result.Failure).exception is FailureUnauthorized)
    }

    @Test
    fun playbackErrorReportReachesTheWebhook() = runBlocking {
        get<RadioRepository>().reportSlack("fallo de reproducción")
        // The report text must show up inside at least one message received by the server's
        // webhook.
        assertTrue(StandInServer.webhookMessages().any { it.contains("fallo de reproducción") })
        assertFalse(StandInServer.webhookMessages().isEmpty())
    }
}

/*
 * Keeps app state in SharedPreferences: session identity, server lists cached as Gson JSON, per-id
 * caches paired with their save time, episode download bookkeeping, and simple flags. Objects are
 * written with gson.toJson and read back with a TypeToken for generic lists. A missing or blank
 * key gives an empty list or null. Time-limited caches pair a data key with an updated-time key
 * per id, and their readers return null once the entry is older than its window. Nearly every
 * write uses commit, which returns after the data is written; firstLaunchCompleted uses apply.
 */
package com.pe.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import android.text.format.DateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pe.data.Category
import com.pe.data.Episode
import com.pe.data.LastHourSummary
import com.pe.data.Note
import com.pe.data.Outstanding
import com.pe.data.Podcast
import com.pe.data.PodcastDetail
import com.pe.data.ProgramDetail
import com.pe.data.ProgramsByWeek
import com.pe.data.UserInformation
import com.pe.data.Youtube
import com.pe.data.domain.model.Station
import java.util.Calendar
import java.util.TimeZone

private const val PREF_STATIONS = "com.melnedex.peru.stations"
private const val PREF_STATIONS_UPDATED_TIME = "com.melnedex.peru.stations.updated.time.v2"
private const val PREF_AUTH_TOKEN = "auth_token"
private const val PREF_AUTH_ANONYMOUS_USER = "auth_anonymous_user"
private const val PREF_USER_INFORMATION = "auth_user_information"
private const val PREF_USER_TEMATIC = "user_tematic"
private const val PREF_BIGQUERY_TEMATIC = "bigquery_tematic"
private const val PREF_DEVICE_TEMATIC = "device_tematic"
private const val PREF_DEMOGRAPHIC_STATUS = "demographic_completed"
private const val PREF_OUTSTANDINGS = "outstandings"
private const val PREF_LAST_VERIFY = "auth_last_verify"
private const val IS_LAST_TYPE_RADIO = "is_last_type_radio"
private const val BOTTOM_SHEET_STATE_EXPANDED = "bottom_sheet_state_expanded"
private const val SHOW_LOGIN_TOOLTIP = "show_login_tooltip"
private const val PREF_MY_START_STATION_ID = "PRID.v2"
private const val PREF_AUTO_PLAY_ENABLED = "AUTOPLAY"
private const val SHOW_WELCOME_MESSAGE = "show_welcome_message"
private const val SHOW_PERMISSION_NOTIFICATIONS = "show_permission_notifications"
private const val PREF_PODCAST_DETAIL = "porcast_detail"
private const val PREF_PROGRAM_DETAIL = "program_detail"
private const val DOWNLOADING_EPISODE_PREFIX = "downloading_episode_"
private const val OFFLINE_EPISODE_PREFIX = "offline_episode_"
private const val PREF_ALERTS_ENABLED = "alerts_"
private const val PREF_LAST_RECOMMENDED = "last_recommended"
private const val PREF_LAST_BIGQUERY = "last_bigquery"
private const val PREF_LAST_PLAYER_MANAGER = "last_player_manager"
private const val PREF_PODCASTS_UPDATED_TIME = "program_updated_time"
private const val PREF_PROGRAM_UPDATED_TIME = "program_updated_time"
private const val PREF_PROGRAMS_BY_STATION_UPDATED_TIME = "programs_by_station_updated_time"
private const val REMOTE_MILLI_TOKEN_VERIFY = "milli_token_verify"
private const val REMOTE_MILLI_STATION_REFRESH = "milli_station_refresh"
private const val REMOTE_FORCE_LOGIN = "force_login"
/**
 * One day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
 */
private const val TIME_MILLI_VERIFY_TOKEN = 24 * 60 * 60 * 1000L
/**
 * 7 * 86,400,000 = 604,800,000 ms.
 */
private const val TIME_MILLI_VERIFY_BIGQUERY = 7 * 24 * 60 * 60 * 1000L // Every week

private const val PREF_HOME_PLAYLISTS = "home_playlists"
private const val PREF_HOME_PODCASTS = "home_podcasts"
private const val PREF_HOME_NOTES = "home_notes"
private const val PREF_HOME_RECENT_EPISODES = "home_episodes"
private const val PREF_HOME_RECOMMENDED = "home_recommended"
private const val PREF_HOME_YOUTUBE = "home_youtube"

private const val KEY_FIRST_LAUNCH = "first_launch"

private const val PREF_LAST_HOUR_SUMMARY = "last_hour_summary"
private const val PREF_LAST_HOUR_SUMMARY_UPDATED_TIME = "last_hour_summary_updated_time"
private const val PREF_PROGRAMS_BY_STATION = "programs_by_station"
private const val PREF_CATEGORIES = "categories"

private const val PREF_DEVICE_UID = "deviceUID_"

// USER ID
private const val PREF_MSCUSTOMER_ID = "mscustomer_id"

private const val PREF_TOKEN_FB = "tokenfb_"
private const val PREF_USER_FCM = "user_fcm"
private const val PREF_USER_ID = "user_id"

// Remote config values
private const val REMOTE_POPUP_TEXT = "popup_text"

// refresh millis
private const val REFRESH_STATION_MILLIS = 30 * 60 * 1000L
/**
 * One hour, 3,600,000 ms.
 */
private const val PROGRAM_BY_STATION_REFRESH_TIMEOUT_MILLIS = 60 * 60 * 1000L
/**
 * One day, 86,400,000 ms.
 */
private const val PROGRAM_DETAIL_REFRESH_TIMEOUT_MILLIS = 24 * 60 * 60 * 1000L

/**
 * Accessors below write their keys as string literals that match the constants above, so changing
 * a constant alone does not change which key is stored or read.
 */
class UserPreferences(private val sharedPreferences: SharedPreferences, private val context: Context) {

    /**
     * One Gson instance, built on first use and shared by every reader and writer in this class.
     */
    val gson by lazy { Gson() }

    val authToken
        get() = sharedPreferences.getString("auth_token", null)
    val userId
        get() = sharedPreferences.getString("user_id", null)
    val msCustomerId
        get() = sharedPreferences.getString("mscustomer_id", null)

    /**
     * Missing or blank JSON gives null. A malformed value reaches Gson, and any exception it
     * raises is not caught here.
     */
    val userInformation: UserInformation?
        get() {
            val userInformationStr = sharedPreferences.getString("auth_user_information", null)
            if (userInformationStr.isNullOrBlank()) {
                return null
            }

            return gson.fromJson(userInformationStr, UserInformation::class.java)
        }

    val popupText: String?
        get() {
            return sharedPreferences.getString("popup_text", null)
        }

    /**
     * A missing token reads as an empty string, never null.
     */
    val firebaseToken: String
        get() {
            return sharedPreferences.getString("tokenfb_", null) ?: ""
        }

    /**
     * Returns 0 when setLastDateRecommended has never run.
     */
    val lastDateRecommended: Long?
        get() = sharedPreferences.getLong("last_recommended", 0)

    /**
     * Returns null until saveLastHourSummary has stored a value.
     */
    val lastHourSummary: LastHourSummary?
        get() {
            val lastHourSummaryAsString = sharedPreferences.getString("last_hour_summary", null)

            if (lastHourSummaryAsString.isNullOrBlank()) {
                return null
            }

            return gson.fromJson(lastHourSummaryAsString, LastHourSummary::class.java)
        }

    val lastPlayerManager
        get() = sharedPreferences.getString("last_player_manager", null)

    /**
     * The home list getters below share one pattern. A missing or blank key gives an empty list;
     * otherwise Gson rebuilds the list through a TypeToken so the element type is known despite
     * erasure.
     */
    val homeRecommended: List<Podcast>
        get() {
            var recommendedListString = sharedPreferences.getString("home_recommended", null)

            if (recommendedListString.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Podcast>>() {}.type
            var recommendedList = gson.fromJson<List<Podcast>>(recommendedListString, listType)
            return recommendedList
        }

    val homeNotes: List<Note>
        get() {
            var notesListString = sharedPreferences.getString("home_notes", null)

            if (notesListString.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Note>>() {}.type
            var notesList = gson.fromJson<List<Note>>(notesListString, listType)
            return notesList
        }

    val homeRecentEpisodes: List<Episode>
        get() {
            var episodesListString = sharedPreferences.getString("home_episodes", null)

            if (episodesListString.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Episode>>() {}.type
            var episodesList = gson.fromJson<List<Episode>>(episodesListString, listType)
            return episodesList
        }
    val homePodcasts: List<Podcast>
        get() {
            var podcastsListString = sharedPreferences.getString("home_podcasts", null)

            if (podcastsListString.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Podcast>>() {}.type
            var podcastsList = gson.fromJson<List<Podcast>>(podcastsListString, listType)
            return podcastsList
        }

    val homePlaylists: List<Podcast>
        get() {
            var playlistListString = sharedPreferences.getString("home_playlists", null)

            if (playlistListString.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Podcast>>() {}.type
            var playlistList = gson.fromJson<List<Podcast>>(playlistListString, listType)
            return playlistList
        }

    val homeYoutube: List<Youtube>
        get() {
            var youtubeListString = sharedPreferences.getString("home_youtube", null)

            if (youtubeListString.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Youtube>>() {}.type
            var youtubeList = gson.fromJson<List<Youtube>>(youtubeListString, listType)
            return youtubeList
        }

    val categories: List<Category>
        get() {
            var categories = sharedPreferences.getString("categories", null)

            if (categories.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Category>>() {}.type
            var categoriesList = gson.fromJson<List<Category>>(categories, listType)
            return categoriesList
        }

    /**
     * Same pattern as the home lists, over the list stored by saveOutstandings.
     */
    val outstandings: List<Outstanding>
        get() {
            val outstandingsStr = sharedPreferences.getString("outstandings", null)

            if (outstandingsStr.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Outstanding>>() {}.type
            var outstandings = gson.fromJson<List<Outstanding>>(outstandingsStr, listType)

            return outstandings
        }

    /**
     * This read can change stored state. The default -1 means nothing was ever saved and gives
     * null. A saved id that matches a stored station is returned. Otherwise the first stored
     * station's id is saved and returned instead, and when no station is stored the key is removed
     * and null returned. Example: saved 7 while the stored stations have ids 3 and 5, so 3 is
     * saved and returned.
     */
    val myStartStationId: Int?
        get() {
            val savedStationId = sharedPreferences.getInt("PRID.v2", -1)

            if (savedStationId == -1) {
                return null
            }

            val isSavedStationIdValid = stations.firstOrNull { station -> station.id == savedStationId } != null

            if (isSavedStationIdValid) {
                return savedStationId
            }

            val stationToSave = stations.firstOrNull()?.id

            if (stationToSave != null) {
                setMyStartStation(stationToSave)
            }
            else {
                sharedPreferences.edit().run {
                    remove("PRID.v2")
                    commit()
                }
            }

            return stationToSave
        }

    /**
     * The whole stored list is deserialized on every access. StationsRepository.getStations,
     * myStartStationId and isStationsUpdateRequired all read through here.
     */
    val stations: List<Station>
        get() {
            val stationList = sharedPreferences.getString("com.melnedex.peru.stations", null)

            if (stationList.isNullOrBlank()) {
                return emptyList()
            }

            val listType = object : TypeToken<List<Station>>() {}.type
            return gson.fromJson(stationList, listType)
        }

    /**
     * When no time was ever saved this returns the current time, so a missing summary reads as
     * just updated.
     */
    val lastHourSummaryTimeMillis
        get() = sharedPreferences.getLong("last_hour_summary_updated_time", System.currentTimeMillis())

    /**
     * Filled on first read: an empty stored value triggers a lookup of ANDROID_ID from the system
     * settings, which is stored and returned on later reads.
     */
    val deviceUID: String
        get() {
            var deviceUID = sharedPreferences.getString("deviceUID_", null) ?: ""

            if (deviceUID.isEmpty()) {
                deviceUID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                sharedPreferences.edit().run {
                    putString("deviceUID_", deviceUID)
                    commit()
                }
            }

            return deviceUID
        }

    /**
     * The value is a comma-joined string written by setUserTematic and split here, so an entry
     * that itself contains a comma comes back as two entries. An empty string gives an empty list
     * rather than a list holding one empty entry.
     */
    val userTematic: List<String>
        get() {
            val userTematicStr = sharedPreferences.getString("user_tematic", "")

            if (userTematicStr.isNullOrEmpty()) {
                return emptyList()
            }

            return userTematicStr.split(",")
        }

    /**
     * Same comma-joined format as userTematic, written by setDeviceTematic.
     */
    val deviceTematic: List<String>
        get() {
            val deviceTematicStr = sharedPreferences.getString("device_tematic", "")

            if (deviceTematicStr.isNullOrEmpty()) {
                return emptyList()
            }

            return deviceTematicStr.split(",")
        }

    /**
     * Same comma-joined format as userTematic, written by setBigqueryTematic.
     */
    val bigqueryTematic: List<String>
        get() {
            val bigqueryTematicStr = sharedPreferences.getString("bigquery_tematic", "")

            if (bigqueryTematicStr.isNullOrEmpty()) {
                return emptyList()
            }

            return bigqueryTematicStr.split(",")
        }

    /**
     * The cache is per station and lasts one hour. The time key defaults to 0, so a station never
     * saved is always stale. Example: saved at t and read at t + 59 min gives 3,540,000 <
     * 3,600,000, so the schedule is returned; at t + 61 min the result is null and the caller must
     * fetch again. Stale data stays stored until overwritten.
     */
    fun getProgramsByStation(stationId: Int): ProgramsByWeek? {
        val savedTimeMillis = sharedPreferences.getLong("programs_by_station_updated_time_$stationId", 0)
        val currentTimeMillis = System.currentTimeMillis()
        val oneHourInMillis = 1000 * 60 * 60

        if (currentTimeMillis - savedTimeMillis < oneHourInMillis) {
            val programByWeekAsString = sharedPreferences.getString("programs_by_station_$stationId", null)

            if (!programByWeekAsString.isNullOrBlank()) {
                return gson.fromJson(programByWeekAsString, ProgramsByWeek::class.java)
            }
        }

        return null
    }

    /**
     * Same freshness check as getProgramsByStation, with a 24-hour window of 86,400,000 ms.
     */
    fun getPodcastDetail(podcastId: Int): PodcastDetail? {
        val savedTimeMillis = sharedPreferences.getLong("program_updated_time_$podcastId", 0)
        val currentTimeMillis = System.currentTimeMillis()
        val twentyFourHoursInMillis = 1000 * 60 * 60 * 24

        if (currentTimeMillis - savedTimeMillis < twentyFourHoursInMillis) {
            val podcastDetailAsString = sharedPreferences.getString("porcast_detail_$podcastId", null)

            if (!podcastDetailAsString.isNullOrBlank()) {
                return gson.fromJson(podcastDetailAsString, PodcastDetail::class.java)
            }
        }

        return null
    }

    /**
     * Same 24-hour freshness check, reading the detail stored by saveProgramDetail.
     */
    fun getProgramDetail(programId: Int): ProgramDetail? {
        val savedTimeMillis = sharedPreferences.getLong("program_updated_time_$programId", 0)
        val currentTimeMillis = System.currentTimeMillis()
        val twentyFourHoursInMillis = 1000 * 60 * 60 * 24

        if (currentTimeMillis - savedTimeMillis < twentyFourHoursInMillis) {
            val programDetailAsString = sharedPreferences.getString("program_detail_$programId", null)

            if (!programDetailAsString.isNullOrBlank()) {
                return gson.fromJson(programDetailAsString, ProgramDetail::class.java)
            }
        }

        return null
    }

    val userFcmVerified: Boolean
        get() {
            return sharedPreferences.getBoolean("user_fcm", false)
        }

    /**
     * Defaults to 30 minutes (1,800,000 ms) until a value is stored. isStationsUpdateRequired
     * compares the age of the station list against it.
     */
    var milliStationRefresh: Long
        get() = sharedPreferences.getLong("milli_station_refresh", REFRESH_STATION_MILLIS)
        set(milliStationRefresh) {
            sharedPreferences.edit().apply {
                putLong("milli_station_refresh", milliStationRefresh)
                commit()
            }

        }

    /**
     * A stored download id of 0 or more means in progress. The -1 default for a missing key means
     * not downloading.
     */
    fun isEpisodeBeingDownloaded(episode: Episode): Boolean {
        return getDownloadingIdForEpisodeBeingDownloaded(episode) >= 0
    }

    fun getDownloadingIdForEpisodeBeingDownloaded(episode: Episode): Long {
        return sharedPreferences.getLong("downloading_episode_${episode.id}_episode_downloading", -1)
    }

    /**
     * Writes a two-way mapping in one commit: download id to episode JSON, and episode id to
     * download id. This lets a finished download be traced back to its episode through
     * getEpisodeByDownloadingId.
     */
    fun addDownloadingEpisode(episode: Episode, downloadId: Long) {
        sharedPreferences.edit().run {
            putString("downloading_episode_${downloadId}_episode_download_id", gson.toJson(episode))
            putLong("downloading_episode_${episode.id}_episode_downloading", downloadId)
            commit()
        }
    }

    /**
     * Returns null when no episode was registered under this download id.
     */
    fun getEpisodeByDownloadingId(downloadId: Long): Episode? {
        val episodeAsString = sharedPreferences.getString("downloading_episode_${downloadId}_episode_download_id", null)

        if (episodeAsString.isNullOrBlank()) {
            return null
        }

        return gson.fromJson(episodeAsString, Episode::class.java)
    }

    /**
     * Removes both directions of the mapping written by addDownloadingEpisode. Both arguments are
     * needed because each key is built from a different id.
     */
    fun removeDownloadingEpisode(episode: Episode, downloadId: Long) {
        sharedPreferences.edit().run {
            remove("downloading_episode_${episode.id}_episode_downloading")
            remove("downloading_episode_${downloadId}_episode_download_id")
            commit()
        }
    }

    /**
     * Scans every preference entry and keeps string values whose key contains both
     * offline_episode_ and _episode_json, which leaves out the matching _episode_uri entries. The
     * result is sorted newest download first by downloadedTime.
     */
    val downloadedEpisodes: List<Episode> get() {
        return sharedPreferences.all.filter { intialMap -> intialMap.value is String && intialMap.key.contains("offline_episode_") }
            .filter { intialMap -> intialMap.key.contains("_episode_json") }
            .map { episodeAsString -> gson.fromJson(episodeAsString.value as String, Episode::class.java) }
            .sortedByDescending { episode -> episode.downloadedTime }
    }

    /**
     * Returns the URI string saved by addDownloadedEpisode, or null once removeDownloadedEpisode
     * has run.
     */
    fun getDownloadedEpisodeUri(id: Long): String? {
        return sharedPreferences.getString("offline_episode_${id}_episode_uri", null)
    }

    /**
     * Stamps the download time and size on the passed episode object before serializing it. The
     * same commit clears its in-progress marker, so isEpisodeBeingDownloaded turns false.
     */
    fun addDownloadedEpisode(episode: Episode, size: Long, uri: Uri) {
        episode.downloadedTime = System.currentTimeMillis()
        episode.downloadedSize = size

        sharedPreferences.edit().run {
            remove("downloading_episode_${episode.id}_episode_downloading")
            putString("offline_episode_${episode.id}_episode_json", gson.toJson(episode))
            putString("offline_episode_${episode.id}_episode_uri", uri.toString())
            commit()
        }
    }

    /**
     * Removes both the JSON and the URI entries, so the episode drops out of downloadedEpisodes
     * and its URI reads null.
     */
    fun removeDownloadedEpisode(id: Long) {
        sharedPreferences.edit().run {
            remove("offline_episode_${id}_episode_json")
            remove("offline_episode_${id}_episode_uri")
            commit()
        }
    }

    val isBottomSheetStateExpanded
        get() = sharedPreferences.getBoolean("bottom_sheet_state_expanded", false)

    val isLastTypeRadio: Boolean
        get() = sharedPreferences.getBoolean("is_last_type_radio", true)

    /**
     * Defaults to true when unset. clearSession removes this key, so after sign-out it reads true
     * again.
     */
    val demographicStatus: Boolean?
        get() = sharedPreferences.getBoolean("demographic_completed",true)


    /**
     * These flags default to true until the matching setter stores false.
     */
    fun isAutoPlayEnabled() = sharedPreferences.getBoolean("AUTOPLAY", true)

    fun shouldShowWelcomeMessage(): Boolean = sharedPreferences.getBoolean("show_welcome_message", true)

    fun shouldShowLoginTooltip() = sharedPreferences.getBoolean("show_login_tooltip", true)

    fun shouldShowPermissionNotifications() = sharedPreferences.getBoolean("show_permission_notifications", true)

    fun isUserWithToken(): Boolean {
        val token = authToken
        return !(token.isNullOrBlank())
    }

    fun isAnonymousLogin(): Boolean = sharedPreferences.getBoolean("auth_anonymous_user", false)

    /**
     * Anonymous sessions count as logged in. isUserWithToken checks the token alone.
     */
    fun isUserLoggedIn(): Boolean {
        val token = authToken
        return !(token.isNullOrBlank()) || isAnonymousLogin()
    }

    /**
     * Storing a user id, a customer id or an auth token removes the anonymous flag, which takes
     * the session out of anonymous mode.
     */
    fun setUserId(userId: String) {
        sharedPreferences.edit().run {
            putString("user_id", userId)
            remove("auth_anonymous_user")
            commit()
        }
    }

    fun setMsCustomerId(msCustomerId: String) {
        sharedPreferences.edit().run {
            putString("mscustomer_id", msCustomerId)
            remove("auth_anonymous_user")
            commit()
        }
    }

    fun setUserInformation(userInformation: UserInformation) {
        sharedPreferences.edit().run {
            putString("auth_user_information", gson.toJson(userInformation))
            commit()
        }
    }

    /**
     * Also removes the welcome flag, so shouldShowWelcomeMessage falls back to its default of
     * true.
     */
    fun setAnonymousLogin() {
        sharedPreferences.edit().run {
            putBoolean("auth_anonymous_user", true)
            remove("show_welcome_message")
            commit()
        }
    }

    fun setAuthToken(token: String) {
        sharedPreferences.edit().run {
            putString("auth_token", token)
            remove("auth_anonymous_user")
            commit()
        }
    }

    fun setAutoPlayEnabled(isAutoPlay: Boolean) {
        sharedPreferences.edit().run {
            putBoolean("AUTOPLAY", isAutoPlay)
            commit()
        }
    }

    fun setShouldShowWelcomeMessage(should: Boolean) {
        sharedPreferences.edit().run {
            putBoolean("show_welcome_message", should)
            commit()
        }
    }

    /**
     * The UTC calendar's timeInMillis is epoch milliseconds, the same instant as
     * System.currentTimeMillis; the time zone does not change the stored number.
     */
    fun setLastDateRecommended() {
        sharedPreferences.edit().run {
            putLong("last_recommended", Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis)
            commit()
        }
    }

    fun setPopupText(text: String) {
        sharedPreferences.edit().run {
            putString("popup_text", text)
            commit()
        }
    }

    /**
     * SharedPreferences treats putString with a null value as removing the key, after which
     * firebaseToken reads an empty string.
     */
    fun saveFirebaseToken(token: String?) {
        sharedPreferences.edit().run {
            putString("tokenfb_", token)
            commit()
        }
    }

    fun saveHomeRecommended(recommendedList: MutableList<Podcast>) {
        sharedPreferences.edit().run {
            putString("home_recommended", gson.toJson(recommendedList))
            commit()
        }
    }

    /**
     * Data and timestamp are written in one commit, so getProgramsByStation never sees one without
     * the other.
     */
    fun saveProgramsByStation(stationId: Int, programs: ProgramsByWeek) {
        sharedPreferences.edit().run {
            putString("programs_by_station_$stationId", gson.toJson(programs))
            putLong("programs_by_station_updated_time_$stationId", System.currentTimeMillis())
            commit()
        }
    }

    /**
     * Stores the detail under its own id together with the current time, which getPodcastDetail
     * checks against its 24-hour window.
     */
    fun savePodcastDetail(podcastDetail: PodcastDetail) {
        sharedPreferences.edit().run {
            putString("porcast_detail_${podcastDetail.id}", gson.toJson(podcastDetail))
            putLong("program_updated_time_${podcastDetail.id}", System.currentTimeMillis())
            commit()
        }
    }

    fun saveProgramDetail(program: ProgramDetail) {
        sharedPreferences.edit().run {
            putString("program_detail_${program.id}", gson.toJson(program))
            putLong("program_updated_time_${program.id}", System.currentTimeMillis())
            commit()
        }
    }

    fun saveHomeNotes(noteList: MutableList<Note>) {
        sharedPreferences.edit().run {
            putString("home_notes", gson.toJson(noteList))
            commit()
        }
    }

    fun saveHomeRecentEpisodes(episodes: MutableList<Episode>) {
        sharedPreferences.edit().run {
            putString("home_episodes", gson.toJson(episodes))
            commit()
        }
    }

    fun saveHomePodcasts(podcasts: MutableList<Podcast>) {
        sharedPreferences.edit().run {
            putString("home_podcasts", gson.toJson(podcasts))
            commit()
        }
    }

    fun saveHomePlaylists(playlists: MutableList<Podcast>) {
        sharedPreferences.edit().run {
            putString("home_playlists", gson.toJson(playlists))
            commit()
        }
    }

    fun saveHomeYoutube(youtubeList: MutableList<Youtube>) {
        sharedPreferences.edit().run {
            putString("home_youtube", gson.toJson(youtubeList))
            commit()
        }
    }

    fun saveCategories(categories: MutableList<Category>) {
        sharedPreferences.edit().run {
            putString("categories", gson.toJson(categories))
            commit()
        }
    }

    fun saveOutstandings(outstandings: MutableList<Outstanding>) {
        sharedPreferences.edit().run {
            putString("outstandings", gson.toJson(outstandings))
            commit()
        }
    }

    fun setMyStartStation(stationId: Int) {
        sharedPreferences.edit().run {
            putInt("PRID.v2", stationId)
            commit()
        }
    }

    /**
     * isStationsUpdateRequired measures the age of the station list from this timestamp.
     */
    fun saveLastTimeFetchStations() {
        sharedPreferences.edit().run {
            putLong("com.melnedex.peru.stations.updated.time.v2", System.currentTimeMillis())
            commit()
        }
    }

    /**
     * Replaces the whole stored list as one JSON string.
     */
    fun saveStations(stations: List<Station>) {
        sharedPreferences.edit().run {
            putString("com.melnedex.peru.stations", gson.toJson(stations))
            commit()
        }
    }

    fun setLastTypeRadio(isLastTypeStation: Boolean) {
        sharedPreferences.edit().run {
            putBoolean("is_last_type_radio", isLastTypeStation)
            commit()
        }
    }

    fun setBottomSheetStateExpanded(isAutoPlay: Boolean) {
        sharedPreferences.edit().run {
            putBoolean("bottom_sheet_state_expanded", isAutoPlay)
            commit()
        }
    }

    fun setLastDateTokenVerify() {
        sharedPreferences.edit().run {
            putLong("auth_last_verify", Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis)
            commit()
        }
    }

    fun clearLastPlayerManager() {
        sharedPreferences.edit().run {
            remove("last_player_manager")
            commit()
        }
    }

    fun setLastDateBigquery() {
        sharedPreferences.edit().run {
            putLong("last_bigquery", Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis)
            commit()
        }
    }

    /**
     * Stores an opaque string. After clearLastPlayerManager the lastPlayerManager getter reads
     * null.
     */
    fun saveLastPlayerManager(playerAsString: String) {
        sharedPreferences.edit().run {
            putString("last_player_manager", playerAsString)
            commit()
        }
    }

    /**
     * The caller supplies the time, unlike the other caches here, which stamp the current time.
     */
    fun saveLastHourSummary(lastHourSummary: LastHourSummary, timeMillis: Long) {
        sharedPreferences.edit().run {
            putString("last_hour_summary", gson.toJson(lastHourSummary))
            putLong("last_hour_summary_updated_time", timeMillis)
            commit()
        }
    }

    /**
     * True when nothing was ever stored (0) or more than one day has passed. Example: last at t
     * and now t + 25 h gives 90,000,000 > 86,400,000, so the result is true. Any exception reads
     * as false.
     */
    fun isNeededVerifyRecommended(): Boolean {
        return try {
            val lastDateRecommended = sharedPreferences.getLong("last_recommended", 0)
            val difference =  Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis - lastDateRecommended

            if (lastDateRecommended == 0L || difference > (DateUtils.DAY_IN_MILLIS * 1)) {
                true
            } else false
        } catch(e: Exception) {
            false
        }
    }

    /**
     * Same rule as isNeededVerifyRecommended with a 7-day window of 604,800,000 ms.
     */
    fun isNeededVerifyBigquery(): Boolean {
        return try {
            val lastTimeVerifiedMillis = sharedPreferences.getLong("last_bigquery", 0)
            val nowMillis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            val dayInMts = DateUtils.DAY_IN_MILLIS * 7

            return lastTimeVerifiedMillis == 0L || (nowMillis - lastTimeVerifiedMillis > dayInMts)
        } catch(e: Exception) {
            false
        }
    }

    /**
     * An empty list stores an empty string, which deviceTematic reads back as an empty list.
     */
    fun setDeviceTematic(tematic: List<String>) {
        sharedPreferences.edit().run {
            putString("device_tematic", tematic.joinToString(","))
            commit()
        }
    }

    fun setBigqueryTematic(tematic: List<String>) {
        sharedPreferences.edit().run {
            putString("bigquery_tematic", tematic.joinToString(","))
            commit()
        }
    }

    fun setUserTematic(tematic: List<String>) {
        sharedPreferences.edit().run {
            putString("user_tematic", tematic.joinToString(","))
            commit()
        }
    }

    /**
     * The window comes from milli_token_verify, set by setMilliTokenVerify, and defaults to one
     * day. A token never verified (0) is always due; an exception reads as false.
     */
    fun isNeededVerifyToken(): Boolean {
        return try {
            val lastVeriMillis = sharedPreferences.getLong("auth_last_verify", 0)
            val difference = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis - lastVeriMillis

            val milliTokenVerifyFromServer = sharedPreferences.getLong("milli_token_verify", DateUtils.DAY_IN_MILLIS * 1)

            if (lastVeriMillis == 0L || difference > milliTokenVerifyFromServer) {
                true
            } else false
        } catch(e: Exception) {
            false
        }
    }

    fun setShouldShowPermissionNotifications(should: Boolean) {
        sharedPreferences.edit().run {
            putBoolean("show_permission_notifications", should)
            commit()
        }
    }

    fun enableLoginTooltip() {
        sharedPreferences.edit().run {
            putBoolean("show_login_tooltip", true)
            commit()
        }
    }

    fun disableLoginTooltip() {
        sharedPreferences.edit().run {
            putBoolean("show_login_tooltip", false)
            commit()
        }
    }

    /**
     * Signs out into an anonymous session. Identity, user information, verification and
     * recommendation timestamps, home recommendations and user topics are removed, and the
     * anonymous flag is set, so isUserLoggedIn still returns true afterwards. Downloads, stations
     * and other caches are kept.
     */
    fun clearSession() {
        sharedPreferences.edit().run {
            remove("auth_token")
            remove("user_id")
            remove("mscustomer_id")
            remove("auth_user_information")
            remove("show_welcome_message")
            remove("demographic_completed")
            remove("auth_last_verify")
            remove("last_recommended")
            remove("home_recommended")
            remove("user_tematic")
            putBoolean("auth_anonymous_user", true)
            commit()
        }
    }

    fun setMilliTokenVerify(milliTokenVerify: Long) {
        sharedPreferences.edit().run {
            putLong("milli_token_verify", milliTokenVerify)
            commit()
        }
    }

    /**
     * An empty store always needs a fetch. Otherwise a fetch is due once the list's age reaches
     * milliStationRefresh. Example: fetched at t with the 30-minute default, at t + 30 min the age
     * of 1,800,000 >= 1,800,000 gives true. A missing fetch time reads as 0, which makes the age
     * huge.
     */
    fun isStationsUpdateRequired(): Boolean {
        if (stations.isEmpty()) {
            return true
        }
        else {
            val timeFetchedMillis = sharedPreferences.getLong("com.melnedex.peru.stations.updated.time.v2", 0)
            val milliStationRefresh = this.milliStationRefresh

            return (System.currentTimeMillis() - timeFetchedMillis) >= milliStationRefresh
        }
    }

    /**
     * Onboarding is needed when no start station was ever saved, or when the saved one is invalid
     * and no stored station can replace it. Through myStartStationId this call may rewrite or
     * remove the saved id.
     */
    fun isOnBoardingRequired(): Boolean {
        return myStartStationId == null
    }

    fun isFirstLaunchComplete(): Boolean {
        return sharedPreferences.getBoolean("first_launch", false)
    }

    /**
     * Written with apply, unlike the other setters. The in-memory value updates at once, so
     * isFirstLaunchComplete sees it immediately.
     */
    fun firstLaunchCompleted() {
        sharedPreferences.edit().putBoolean("first_launch", true).apply()
    }

    fun setDemographicStatus(status: Boolean) {
        sharedPreferences.edit().run {
            putBoolean("demographic_completed", status)
            commit()
        }
    }

    /**
     * Only ever sets the flag to true. clearSession leaves it in place.
     */
    fun setUserFcmVerified() {
        sharedPreferences.edit().run {
            putBoolean("user_fcm",true)
            commit()
        }
    }

    /**
     * Returns 1 when no value was ever stored.
     */
    fun getForceLogin(): Long? {
        return sharedPreferences.getLong("force_login",1)
    }

    fun setForceLogin(forceLogin: Long) {
        sharedPreferences.edit().run {
            putLong("force_login", forceLogin)
            commit()
        }
    }
}

/*
 * Backs the home screen: each piece of home content lives in a private MutableLiveData and is
 * exposed read-only, except the recommended list. Construction loads the cached stations,
 * outstandings, podcasts, playlists and categories from preferences, and resolves the recommended
 * list from cache or network. scrollInPodcastRefresh starts the YouTube, notes, thematic and
 * recent-episode loads, while loadLastHourSummary and refreshRadiosAndOutStandingsUI are called on
 * demand. Every load reads or fetches on Dispatchers.IO and assigns LiveData values back on the
 * main dispatcher, flipping a matching loading flag around network calls.
 */
package com.melnedex.peru.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.Category
import com.pe.data.Episode
import com.pe.data.LastHourSummary
import com.pe.data.Note
import com.pe.data.Outstanding
import com.pe.data.Podcast
import com.pe.data.Youtube
import com.pe.data.domain.extra.Result
import com.pe.data.domain.model.Station
import com.pe.data.repository.EpisodesRepository
import com.pe.data.repository.HomeRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Preferences supply the cached lists and the stored thematic and recommendation dates,
 * homeRepository supplies the summary, recommended, YouTube and notes data, and episodesRepository
 * supplies the episode lists.
 */
class MainViewModel(
    private val preferences: UserPreferences,
    private val homeRepository: HomeRepository,
    private val episodesRepository: EpisodesRepository,
) : BaseViewModel() {

    //region Variables

    private val _stations = MutableLiveData<List<Station>>()
    private val _categories = MutableLiveData<List<Category>>()
    private val _outstandings = MutableLiveData<List<Outstanding>>()
    /**
     * Nullable so a failed recommendation load (null) can be told apart from a successful load
     * with no items (empty list).
     */
    private val _homeRecommended = MutableLiveData<List<Podcast>?>()
    private val _homePodcasts = MutableLiveData<List<Podcast>>()
    private val _homePlaylists = MutableLiveData<List<Podcast>>()
    private val _lastHourSummary = MutableLiveData<LastHourSummary>()
    /**
     * Whole minutes since the stored summary time; only posted when a positive time is stored.
     */
    private val _lastHourSummaryUpdatedTimeInMinutes = MutableLiveData<Long>()
    private val _recentEpisodes = MutableLiveData<List<Episode>>()
    private val _isRecentEpisodesLoading = MutableLiveData(false)
    private val _recentEpisodesTematic1 = MutableLiveData<List<Episode>>()
    private val _isRecentEpisodesTematic1Loading = MutableLiveData(false)
    private val _recentEpisodesTematic2 = MutableLiveData<List<Episode>>()
    private val _isRecentEpisodesTematic2Loading = MutableLiveData(false)
    private val _isRecommendedLoading = MutableLiveData(false)
    private val _recentYoutubeEpisodes = MutableLiveData<List<Youtube>>()

    private val _isRecentYoutubeEpisodesLoading =
        MutableLiveData(false)

    private val _recentNotes = MutableLiveData<List<Note>>()
    private val _isRecentNotesLoading = MutableLiveData(false)

    val stations: LiveData<List<Station>> = _stations
    val categories: LiveData<List<Category>> = _categories
    val outstandings: LiveData<List<Outstanding>> = _outstandings
    /**
     * Exposed as MutableLiveData through a getter, so observers outside this class can also assign
     * the recommended list.
     */
    val homeRecommended: MutableLiveData<List<Podcast>?> get() = _homeRecommended
    val homePodcasts: LiveData<List<Podcast>> = _homePodcasts
    val homePlaylists: LiveData<List<Podcast>> = _homePlaylists
    val lastHourSummary: LiveData<LastHourSummary> = _lastHourSummary
    val lastHourSummaryUpdatedTimeInMinutes: LiveData<Long> =
        _lastHourSummaryUpdatedTimeInMinutes

    val recentEpisodes: LiveData<List<Episode>> = _recentEpisodes
    val isRecentEpisodesLoading: LiveData<Boolean> = _isRecentEpisodesLoading
    val recentEpisodesTematic1: LiveData<List<Episode>> = _recentEpisodesTematic1
    val isRecentEpisodesTematic1Loading: LiveData<Boolean> = _isRecentEpisodesTematic1Loading

    val recentEpisodesTematic2: LiveData<List<Episode>> = _recentEpisodesTematic2
    val isRecentEpisodesTematic2Loading: LiveData<Boolean> = _isRecentEpisodesTematic2Loading
    val isRecommendedLoading: LiveData<Boolean> = _isRecommendedLoading
    val recentYoutubeEpisodes: LiveData<List<Youtube>> = _recentYoutubeEpisodes
    val isRecentYoutubeEpisodesLoading: LiveData<Boolean> = _isRecentYoutubeEpisodesLoading

    val recentNotes: LiveData<List<Note>> = _recentNotes
    val isRecentNotesLoading: LiveData<Boolean> = _isRecentNotesLoading


    //endregion

    init {
        // Both calls only launch coroutines, so the cached lists and the recommended list arrive
        // independently and in no fixed order.
        loadHomeData()
        loadHomeRecommended()
    }

    /**
     * Starts four independent coroutines; the order of these calls does not fix the order in which
     * their results or loading flags are posted.
     */
    fun scrollInPodcastRefresh() {
        loadRecentYoutubeEpisodes()
        loadRecentNotes()
        loadRecentEpisodesTematics()
        loadRecentEpisodes()
    }

    private fun loadHomeData() = viewModelScope.launch {
        // All five preference reads happen off the main thread, then the values are published
        // together in one main-thread block.
        withContext(Dispatchers.IO) {
            val stations = preferences.stations
            val outstandings = preferences.outstandings
            val homePodcasts = preferences.homePodcasts
            val homePlaylists = preferences.homePlaylists
            val categories = preferences.categories

            // LiveData.value may only be set on the main thread, hence the switch back before
            // assigning.
            withContext(Dispatchers.Main) {
                _stations.value = stations
                _outstandings.value = outstandings
                _homePodcasts.value = homePodcasts
                _homePlaylists.value = homePlaylists
                _categories.value = categories
            }
        }
    }

    /**
     * Same pattern as loadHomeData but limited to stations and outstandings, for refreshing those
     * two sections alone.
     */
    fun refreshRadiosAndOutStandingsUI() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val stations = preferences.stations
            val outstandings = preferences.outstandings

            withContext(Dispatchers.Main) {
                _stations.value = stations
                _outstandings.value = outstandings
            }
        }
    }

    fun loadLastHourSummary() = viewModelScope.launch {
        // Both values are read in one IO hop and paired, so the summary and its timestamp come
        // from the same read.
        val summaryUpdatedTime = withContext(Dispatchers.IO) {
            Pair(
                homeRepository.lastHourSummary,
                homeRepository.lastHourSummaryTimeMillis
            )
        }

        // A null summary leaves the previously posted summary in place.
        summaryUpdatedTime.first?.let {
            _lastHourSummary.value = it
        }

        val summaryTimeMillis = summaryUpdatedTime.second
        if (summaryTimeMillis > 0) {
            // Integer division truncates: a summary stored 179,999 ms ago gives 179 s and then 2
            // minutes, and one stored 180,000 ms ago gives 3 minutes; coerceAtLeast(0) turns a
            // timestamp later than the current clock into 0 instead of a negative count.
            val minutes = ((System.currentTimeMillis() - summaryTimeMillis) / 1000) / 60
            _lastHourSummaryUpdatedTimeInMinutes.value = minutes.coerceAtLeast(0)
        }
    }

    private fun loadRecentEpisodes() {
        viewModelScope.launch {
            _isRecentEpisodesLoading.value = true

            val result =
                withContext(Dispatchers.IO) {
                    // No category and a size of 4, unlike the thematic loads, which pass only a
                    // category.
                    episodesRepository.loadHomeRecentEpisodes(
                        categoryId = null,
                        size = 4,
                    )
                }

            // Both branches clear the loading flag, and a failure or a null response posts an
            // empty list, so observers always get a list.
            when (result) {
                is Result.Success -> {
                    _isRecentEpisodesLoading.value = false
                    _recentEpisodes.value = result.response ?: listOf()
                }

                is Result.Failure -> {
                    _isRecentEpisodesLoading.value = false
                    _recentEpisodes.value = listOf()
                }
            }
        }
    }

    private fun loadRecentEpisodesTematics() {
        viewModelScope.launch {
            // Uses the first non-empty source in order: bigqueryTematic, then userTematic, then
            // deviceTematic; for example, an empty bigquery list with user list [a, b, c] yields
            // [a, b, c].
            val tematics = preferences
                .bigqueryTematic
                .ifEmpty { preferences.userTematic.ifEmpty { preferences.deviceTematic } }

            // Only the first two ids are used and their index picks the slot, so a null at index 0
            // leaves slot 1 untouched while index 1 still fills slot 2; the two loads run one
            // after the other inside this coroutine, because each call suspends until its fetch
            // returns.
            tematics
                .take(2)
                .forEachIndexed { index, categoryId ->
                    categoryId?.let { loadRecentEpisodesForTematic(index, it) }
                }
        }
    }

    private suspend fun loadRecentEpisodesForTematic(index: Int, categoryId: String) {
        // Index 0 maps to the first thematic slot, and any other index maps to the second.
        val isRecentEpisodesLoading = if (index == 0) {
            _isRecentEpisodesTematic1Loading
        } else {
            _isRecentEpisodesTematic2Loading
        }

        val recentEpisodesTematic = if (index == 0) {
            _recentEpisodesTematic1
        } else {
            _recentEpisodesTematic2
        }

        isRecentEpisodesLoading.value = true

        val result = withContext(Dispatchers.IO) {
            episodesRepository.loadHomeRecentEpisodes(categoryId = categoryId)
        }

        // The flag is cleared before the list is posted, so observers see loading end just before
        // the new episodes arrive.
        isRecentEpisodesLoading.value = false

        val tematicEpisodes = when (result) {
            is Result.Success -> result.response ?: listOf()
            is Result.Failure -> listOf()
        }

        recentEpisodesTematic.value = tematicEpisodes
    }

    private fun loadRecommended() {
        viewModelScope.launch {
            _isRecommendedLoading.value = true

            val result =
                withContext(Dispatchers.IO) {
                    homeRepository.loadHomeRecommended()
                }

            when (result) {
                is Result.Success -> {
                    _isRecommendedLoading.value = false
                    // On success, a null response becomes an empty list, and the last-recommended
                    // date is only recorded when at least one item came back, so an empty result
                    // does not update the stored date.
                    _homeRecommended.value = result.response ?: listOf()
                    result.response?.let {
                        if (it.isNotEmpty()) preferences.setLastDateRecommended()
                    }
                }

                is Result.Failure -> {
                    _isRecommendedLoading.value = false
                    // Null rather than an empty list marks the failure for observers.
                    _homeRecommended.value = null
                }
            }
        }
    }

    private fun loadRecentYoutubeEpisodes() {
        viewModelScope.launch {
            _isRecentYoutubeEpisodesLoading.value = true

            val result =
                withContext(Dispatchers.IO) {
                    homeRepository.loadHomeYoutube()
                }

            when (result) {
                is Result.Success -> {
                    _isRecentYoutubeEpisodesLoading.value = false
                    _recentYoutubeEpisodes.value = result.response ?: listOf()
                }

                is Result.Failure -> {
                    _isRecentYoutubeEpisodesLoading.value = false
                    _recentYoutubeEpisodes.value = listOf()
                }
            }
        }
    }

    private fun loadRecentNotes() {
        _isRecentNotesLoading.value = false
        viewModelScope.launch {
            // The flag goes true inside the coroutine and is cleared in both result branches, with
            // failure posting an empty list.
            _isRecentNotesLoading.value = true

            val result =
                withContext(Dispatchers.IO) {
                    homeRepository.loadHomeNotes()
                }

            when (result) {
                is Result.Success -> {
                    _isRecentNotesLoading.value = false
                    _recentNotes.value = result.response ?: listOf()
                }

                is Result.Failure -> {
                    _isRecentNotesLoading.value = false
                    _recentNotes.value = listOf()
                }
            }
        }
    }

    /**
     * Called only from init; avoids a network call by reusing preferences.homeRecommended when a
     * date is stored and no verification is required.
     */
    private fun loadHomeRecommended() {
        viewModelScope.launch {
            val date = preferences.lastDateRecommended
            // No stored date (0) forces a reload; otherwise reload only when verification is needed
            if (date != 0L) {
                // isNeededVerifyRecommended alone decides whether the cached list is reused or
                // refetched through loadRecommended.
                if (preferences.isNeededVerifyRecommended()) {
                    loadRecommended()
                } else {
                    _homeRecommended.value = preferences.homeRecommended
                }
            } else {
                loadRecommended()
            }
        }
    }
}

/*
 * Loads one podcast's detail and pages through its episodes, and exposes the results to observers
 * as LiveData and single-shot events. At construction it fetches the detail only if the device is
 * connected; otherwise it shows the error screen. getInitEpisodes loads page 1 and resets the
 * paging state. loadMoreEpisodes then requests the page held in currentStart, moving forward on a
 * non-empty page and setting isLastPage on an empty one. Repository calls run on Dispatchers.IO,
 * and the results are handled back in viewModelScope.
 */
package com.melnedex.peru.presentation.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.Episode
import com.pe.data.PodcastDetail
import com.pe.data.domain.extra.Result
import com.pe.data.repository.PodcastsRepository
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LandingViewModel(private val podcastId: Int, private val podcastsRepository: PodcastsRepository) :
    BaseViewModel() {

    private val _podcastDetail = MutableLiveData<PodcastDetail>()
    val podcastDetail: LiveData<PodcastDetail> get() = _podcastDetail
    val episodes = MutableLiveData<MutableList<Episode>>()
    private val _isResetLoading = MutableLiveData(false)
    val isResetLoading: LiveData<Boolean> get() = _isResetLoading
    private val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean> get() = _isLoadingMore
    private val _addMoreEpisodes = SingleLiveEvent<List<Episode>>()
    val addMoreEpisodes: LiveData<List<Episode>> get() = _addMoreEpisodes
    private val _autoplayEpisode = SingleLiveEvent<Int>()
    val autoPlayEpisode: LiveData<Int> get() = _autoplayEpisode
    private val _logLandingActivity = SingleLiveEvent<PodcastDetail>()
    val logLandingActivity: LiveData<PodcastDetail> get() = _logLandingActivity

    /**
     * Page number for the next loadMoreEpisodes request. getInitEpisodes leaves it at 2 after
     * loading page 1, and each non-empty page raises it by one.
     */
    private var currentStart = 1
    /**
     * Set only when a page comes back empty, and cleared by getInitEpisodes, so callers can stop
     * asking for more pages until a reset.
     */
    var isLastPage = false
        private set

    /**
     * Pagination elements
     */
    private val paginationCompositeDisposable = CompositeDisposable()

    init {
        if (DeviceUtil.isConnected) {
            loadPodcastDetail()
        } else {
            showErrorMessageScreen()
        }
    }

    private fun loadPodcastDetail(): Job = viewModelScope.launch {
        startLoading()
        val result =
            withContext(Dispatchers.IO) { podcastsRepository.getPodcastDetail(podcastId) }
        stopLoading()
        when (result) {
            is Result.Success -> {
                val podcastDetail = result.response
                // The log event fires only for a non-null detail, but _podcastDetail is assigned
                // even when the response is null.
                podcastDetail?.let { _logLandingActivity.value = it }
                _podcastDetail.value = podcastDetail
            }
            is Result.Failure -> {
                showErrorMessageScreen()
            }
        }
    }

    fun getInitEpisodes(seasonId: Int?, autoplayEpisodeId: Int? = null): Job = viewModelScope.launch {
        _isResetLoading.postValue(true)
        val result = withContext(Dispatchers.IO) {
            podcastsRepository.getLisEpisodes(
                podcastId = podcastId, seasonId = seasonId, number = 1, size = LIST_EPISODES_PAGE_SIZE
            )
        }
        _isResetLoading.postValue(false)
        when (result) {
            is Result.Success -> {
                val list = result.response
                val episodesList =
                    list.orEmpty().map { obj ->
                        obj.apply {
                            // The url is read while mapping, so episodes loaded before the detail
                            // arrives keep a null podcastUrl.
                            podcastUrl = _podcastDetail.value?.url
                        }
                    }.toMutableList()
                episodes.value = episodesList
                // Example: if the matching id is at index 3, the event emits 3. If no episode
                // matches in a non-empty list, it emits 0. An empty list emits nothing.
                if (autoplayEpisodeId != null) {
                    val position =
                        episodesList.indexOfFirst { episode -> episode.id.toInt() == autoplayEpisodeId }
                    if (position in 0 until (episodesList.size)) {
                        _autoplayEpisode.value = position
                    } else {
                        val item = episodesList.lastOrNull()
                        if (item != null) {
                            _autoplayEpisode.value = 0
                        }
                    }

                }
                currentStart = 1
                isLastPage = false
                // The reset emits an empty addMoreEpisodes event. currentStart then goes from 1 to
                // 2, so the next loadMoreEpisodes asks for page 2.
                _addMoreEpisodes.value = arrayListOf()
                currentStart++
            }
            is Result.Failure -> {
                handleFailureResult(result)
            }
        }
    }

    fun loadMoreEpisodes(seasonId: Int?): Job = viewModelScope.launch {
        _isLoadingMore.value = true
        val result = withContext(Dispatchers.IO) {
            podcastsRepository.getLisEpisodes(
                podcastId = podcastId,
                seasonId = seasonId,
                number = currentStart,
                size = LIST_EPISODES_PAGE_SIZE,
            )
        }
        _isLoadingMore.postValue(false)
        when (result) {
            is Result.Success -> {
                val list = result.response
                val listItem = list?.map { obj ->
                    obj.apply {
                        podcastUrl = _podcastDetail.value?.url
                    }
                } ?: listOf()
                // A null response also gives an empty list here. currentStart is not advanced in
                // that case, so a later call would request the same page again.
                if (listItem.isEmpty()) {
                    isLastPage = true
                } else {
                    currentStart++
                    episodes.value?.addAll(listItem)
                    _addMoreEpisodes.value = listItem
                }
            }
            is Result.Failure -> {
                handleFailureResult(result)
            }
        }
    }

    /**
     * CompositeDisposable.clear disposes the held items but keeps the container usable for new
     * ones.
     */
    fun clear() {
        paginationCompositeDisposable.clear()
    }
}

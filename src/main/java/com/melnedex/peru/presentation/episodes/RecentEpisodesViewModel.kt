/*
 * Loads recent episodes page by page from a repository and exposes the list, two loading flags and
 * each newly fetched page through LiveData. The init block fetches page 1 when the device is
 * connected and otherwise shows an error screen. Later pages come from loadMoreEpisodes, which
 * requests currentPage + 1. Repository calls run on the IO dispatcher, and the LiveData writes
 * happen after the result returns. currentPage and isLastPage hold the paging state shared by both
 * loads.
 */
package com.melnedex.peru.presentation.episodes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.Episode
import com.pe.data.domain.extra.FailureNetworkConnectionLostSuddenly
import com.pe.data.domain.extra.Result
import com.pe.data.repository.EpisodesRepository
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal const val RECENT_EPISODES_PAGE_SIZE = 20

class RecentEpisodesViewModel(
    private val episodesRepository: EpisodesRepository
) : BaseViewModel() {

    /**
     * Stays 0 until the first page succeeds, so calling loadMoreEpisodes before then requests page
     * 1 again.
     */
    private var currentPage = 0
    var isLastPage = false
        private set

    val episodes = MutableLiveData<MutableList<Episode>>()

    private val _isLoadingEpisodes = MutableLiveData(false)
    val isLoadingEpisodes: LiveData<Boolean>
        get() = _isLoadingEpisodes

    private val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean>
        get() = _isLoadingMore

    private val _addMoreEpisodes = SingleLiveEvent<List<Episode>>()
    val addMoreEpisodes: LiveData<List<Episode>>
        get() = _addMoreEpisodes

    init {
        if (DeviceUtil.isConnected) {
            loadRecentEpisodes()
        } else {
            showErrorMessageScreen()
        }
    }

    private fun loadRecentEpisodes(): Job = viewModelScope.launch {
        _isLoadingEpisodes.value = true
        val result = withContext(Dispatchers.IO) {
            episodesRepository.loadEpisodes(1, RECENT_EPISODES_PAGE_SIZE)
        }
        // Cleared before the result is checked, so the indicator stops on both success and
        // failure.
        _isLoadingEpisodes.value = false

        when (result) {
            is Result.Success -> {
                // A null response is treated as an empty page.
                val remoteEpisodes = result.response ?: emptyList()
                episodes.value = remoteEpisodes.toMutableList()
                currentPage = 1
            }

            is Result.Failure -> {
                // Only a sudden connection loss shows the error screen; any other failure goes to
                // handleFailureResultScreen.
                when (result.exception) {
                    is FailureNetworkConnectionLostSuddenly -> {
                        showErrorMessageScreen()
                    }

                    else -> handleFailureResultScreen(result)
                }
            }
        }
    }

    fun loadMoreEpisodes(): Job = viewModelScope.launch {
        _isLoadingMore.value = true
        val result = withContext(Dispatchers.IO) {
            episodesRepository.loadEpisodes(
                currentPage + 1,
                RECENT_EPISODES_PAGE_SIZE
            )
        }
        _isLoadingMore.value = false
        when (result) {
            is Result.Success -> {
                val remoteEpisodes = result.response ?: emptyList()
                // An empty page marks the end, and currentPage is left unchanged.
                if (remoteEpisodes.isEmpty()) {
                    isLastPage = true
                    return@launch
                }
                currentPage += 1
                // Appends in place without setting a new value, so observers of episodes are not
                // notified; addMoreEpisodes delivers the new page instead.
                episodes.value?.addAll(remoteEpisodes)
                _addMoreEpisodes.value = remoteEpisodes
            }

            is Result.Failure -> handleFailureResult(result)
        }
    }
}

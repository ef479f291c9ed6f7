/*
 * Loads a category's podcasts in pages of ten and exposes them to a list screen through LiveData.
 * Construction fetches page 1 if the device reports a connection, and shows the error screen
 * otherwise. The view then calls loadMorePodcasts to append later pages. Both loaders share
 * currentPage, run the fetch on the IO dispatcher and set their loading flag on either side of it.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.Category
import com.pe.data.NewsLetter
import com.pe.data.Podcast
import com.pe.data.domain.extra.FailureNetworkConnectionLostSuddenly
import com.pe.data.domain.extra.Result
import com.pe.data.repository.PodcastsRepository
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastsListViewModel(
    private val podcastsRepository: PodcastsRepository,
    private val category: Category
) : BaseViewModel() {

    /**
     * Last page loaded; it stays 0 until the first load succeeds, so an earlier loadMorePodcasts
     * asks for page 1.
     */
    private var currentPage = 0
    /**
     * Set only when a later page comes back empty; loadMorePodcasts does not read it, so callers
     * check it before asking for more.
     */
    var isLastPage = false
        private set
    var newsLetter: NewsLetter? = null
        private set

    /**
     * Later pages are added to this list in place, which does not notify its observers; they
     * receive additions through addModePodcasts.
     */
    val podcasts = MutableLiveData<MutableList<Podcast>>()
    private val _isLoadingPodcasts = MutableLiveData<Boolean>(false)
    private val _isLoadingMore = MutableLiveData(false)
    private val _addMorePodcasts = SingleLiveEvent<List<Podcast>>()
    val isLoadingPodcasts: LiveData<Boolean> = _isLoadingPodcasts
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore
    val addModePodcasts: LiveData<List<Podcast>> = _addMorePodcasts


    init {
        if (DeviceUtil.isConnected) {
            loadFirstSetOfPodcasts()
        } else {
            showErrorMessageScreen()
        }
    }

    private fun loadFirstSetOfPodcasts() = viewModelScope.launch {
        _isLoadingPodcasts.value = true
        val response = withContext(Dispatchers.IO) {
            podcastsRepository.getPodcasts(category, 1, 10)
        }
        // Cleared before the result is examined, so success and failure both end the loading
        // state.
        _isLoadingPodcasts.value = false
        when (response) {
            is Result.Success -> {
                // The newsletter is only kept for the category with id "-1"
                newsLetter = response.response?.newsLetter?.takeIf { category.id == "-1" }
                podcasts.value = response.response?.podcasts?.toMutableList()
                currentPage = 1
            }
            is Result.Failure -> {
                if (response.exception is FailureNetworkConnectionLostSuddenly) {
                    showErrorMessageScreen()
                } else {
                    handleFailureResultScreen(response)
                }
            }
        }
    }

    fun loadMorePodcasts() = viewModelScope.launch {
        _isLoadingMore.value = true
        val response = withContext(Dispatchers.IO) {
            // After the first load currentPage is 1, so this requests page 2, and a non-empty
            // reply moves currentPage to 2.
            podcastsRepository.getPodcasts(category, currentPage + 1, 10)
        }
        _isLoadingMore.value = false
        when (response) {
            is Result.Success -> {
                val podcasts = response.response?.podcasts ?: emptyList()
                // An empty page marks the end and leaves currentPage unchanged.
                if (podcasts.isEmpty()) {
                    isLastPage = true
                    return@launch
                }
                currentPage++
                this@PodcastsListViewModel.podcasts.value?.addAll(podcasts)
                _addMorePodcasts.value = response.response?.podcasts ?: emptyList()
            }
            is Result.Failure -> {}
        }
    }
}

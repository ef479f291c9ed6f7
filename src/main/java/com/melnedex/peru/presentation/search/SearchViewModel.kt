/*
 * Runs program-and-podcast searches on the repository off the main thread. It publishes a loading
 * flag and the result list as LiveData, and it keeps the pattern and filter of the last successful
 * search so they can be read later.
 */
package com.melnedex.peru.presentation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.SearchMediaDuration
import com.pe.data.SearchMediaResult
import com.pe.data.domain.extra.Result
import com.pe.data.repository.SearchRepository
import com.melnedex.peru.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(private val searchRepository: SearchRepository) : BaseViewModel() {

    private val _isSearchLoading = MutableLiveData(false)
    val isSearchLoading: LiveData<Boolean> get() = _isSearchLoading

    private val _searchResults = MutableLiveData<List<SearchMediaResult>>()
    val searchResults: LiveData<List<SearchMediaResult>> get() = _searchResults

    /**
     * This is updated only after a successful search, so after a failure it still holds the
     * previous successful pattern.
     */
    var currentPattern: String = ""
        private set

    var currentFilter: SearchMediaDuration? = null
        private set

    fun search(pattern: String, filter: SearchMediaDuration? = null) = viewModelScope.launch {
        // A blank pattern returns early and leaves the loading flag, the results and the current
        // values unchanged.
        if (pattern.isBlank()) return@launch
        _isSearchLoading.value = true
        val result = withContext(Dispatchers.IO) {
            searchRepository.searchProgramsAndPodcasts(pattern, filter)
        }
        _isSearchLoading.value = false
        if (result is Result.Success) {
            currentPattern = pattern
            currentFilter = filter
            // Earlier searches are not cancelled, so with overlapping calls the one that finishes
            // last sets the results. A null response becomes an empty list.
            _searchResults.value = result.response ?: emptyList()
        } else if (result is Result.Failure) {
            _searchResults.value = emptyList()
            handleFailureResult(result)
        }
    }
}

/*
 * Loads one program's detail and a paged list of its broadcasts, and exposes loading flags and
 * results as LiveData for the screen. The init block checks connectivity and then starts two
 * independent coroutines, one for the detail and one for the first page of broadcasts. Each
 * repository call runs on the IO dispatcher, and the LiveData values are set back in
 * viewModelScope. The currentStart offset is shared by the first-page load and loadMoreBroadcasts,
 * which appends further pages and emits only the newly fetched items.
 */
package com.melnedex.peru.presentation.program.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.ProgramBroadcast
import com.pe.data.ProgramDetail
import com.pe.data.domain.extra.FailureNetworkConnectionLostSuddenly
import com.pe.data.domain.extra.Result
import com.pe.data.repository.ProgramsRepository
import com.pe.data.repository.StationsRepository
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.DeviceUtil
import com.melnedex.peru.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Number of items asked for per request, and also the step currentStart moves by; after the first
 * page currentStart is 20, so the next request starts at 20.
 */
const val PROGRAM_BROADCASTS_PAGE_SIZE: Int = 20

class ProgramDetailViewModel(
    val programId: Int,
    private val stationsRepository: StationsRepository,
    private val programsRepository: ProgramsRepository
) : BaseViewModel() {

    //region variables
    val programBroadcasts = MutableLiveData<MutableList<ProgramBroadcast>>()

    private val _isProgramDetailLoading = MutableLiveData<Boolean>()
    val isProgramDetailLoading: LiveData<Boolean> get() = _isProgramDetailLoading

    private val _isLoadingBroadcasts = MutableLiveData(false)
    val isLoadingBroadcasts: LiveData<Boolean> get() = _isLoadingBroadcasts

    private val _isLoadingMoreBroadcasts = MutableLiveData(false)
    val isLoadingMoreBroadcasts: LiveData<Boolean> get() = _isLoadingMoreBroadcasts

    private val _addMoreBroadcasts = SingleLiveEvent<List<ProgramBroadcast>>()
    val addMoreBroadcasts: LiveData<List<ProgramBroadcast>> get() = _addMoreBroadcasts

    /**
     * Becomes true once a load-more request returns an empty page, and nothing here resets it.
     */
    var isLastPage: Boolean = false
        private set

    private val _programDetail = MutableLiveData<ProgramDetail>()
    val programDetail: LiveData<ProgramDetail> get() = _programDetail

    private val _logProgramDetailActivity = SingleLiveEvent<ProgramDetail>()
    val logProgramDetailActivity: LiveData<ProgramDetail> get() = _logProgramDetailActivity

    /**
     * Offset for the next broadcasts request; it advances only on success, so after a failure the
     * same page is requested again.
     */
    private var currentStart: Int = 0
    //endregion

    init {
        // When offline neither load starts, so the detail loading flag is set to false directly to
        // keep the screen from showing a spinner.
        if (DeviceUtil.isConnected) {
            loadProgramDetail()
            loadFirstSetOfBroadcasts()
        } else {
            _isProgramDetailLoading.value = false
            showErrorMessageScreen()
        }
    }

    //region load data
    private fun loadProgramDetail(): Job {
        return viewModelScope.launch {
            _isProgramDetailLoading.value = true
            // The repository call is wrapped in withContext, so the when block and the LiveData
            // writes run back on viewModelScope's main dispatcher.
            when (val response =
                withContext(Dispatchers.IO) { programsRepository.loadProgramDetailIfNeeded(programId) }) {
                is Result.Success -> {
                    _isProgramDetailLoading.value = false
                    // A successful but null response leaves the detail unset and logs nothing.
                    response.response?.let {
                        _programDetail.value = it
                        _logProgramDetailActivity.value = it
                    }
                }
                is Result.Failure -> {
                    _isProgramDetailLoading.value = false
                    // A connection lost mid-request shows the generic error screen, and every
                    // other failure is passed on with the full result.
                    when (response.exception) {
                        is FailureNetworkConnectionLostSuddenly -> showErrorMessageScreen()
                        else -> handleFailureResultScreen(response)
                    }
                }
            }
        }
    }

    private fun loadFirstSetOfBroadcasts(): Job {
        return viewModelScope.launch {
            _isLoadingBroadcasts.value = true
            when (val response =
                withContext(Dispatchers.IO) { programsRepository.loadProgramBroadcasts(programId, currentStart, PROGRAM_BROADCASTS_PAGE_SIZE) }) {
                is Result.Success -> {
                    _isLoadingBroadcasts.value = false
                    // A null page becomes an empty list, and the offset still advances by the page
                    // size.
                    programBroadcasts.value = response.response?.toMutableList() ?: mutableListOf()
                    currentStart += PROGRAM_BROADCASTS_PAGE_SIZE
                }
                is Result.Failure -> {
                    _isLoadingBroadcasts.value = false
                    handleFailureResult(response)
                }
            }
        }
    }

    fun loadMoreBroadcasts(): Job {
        return viewModelScope.launch {
            _isLoadingMoreBroadcasts.value = true
            when (val response =
                withContext(Dispatchers.IO) { programsRepository.loadProgramBroadcasts(programId, currentStart, PROGRAM_BROADCASTS_PAGE_SIZE) }) {
                is Result.Success -> {
                    _isLoadingMoreBroadcasts.value = false
                    val broadcasts = response.response ?: listOf<ProgramBroadcast>()
                    // An empty page marks the end and leaves currentStart unchanged.
                    if (broadcasts.isEmpty()) {
                        isLastPage = true
                    } else {
                        currentStart += PROGRAM_BROADCASTS_PAGE_SIZE
                        // Items are appended in place without reassigning the value, so observers
                        // of programBroadcasts are not notified and the new items reach them
                        // through addMoreBroadcasts; if the first page has not set a list yet, the
                        // append is skipped.
                        programBroadcasts.value?.addAll(broadcasts)
                        _addMoreBroadcasts.value = broadcasts
                    }
                }
                is Result.Failure -> {
                    _isLoadingMoreBroadcasts.value = false
                    // The offset stays put, so calling this again retries the same page.
                    handleFailureResult(response)
                }
            }
        }
    }
    //endregion
}

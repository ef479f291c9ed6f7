/*
 * Loads the weekly program schedule for a station and exposes it, with a loading flag, as
 * LiveData. The station list, starting station id and weekday index are worked out once, when the
 * view model is built. loadPrograms cancels any earlier load, then sets the loading flag around a
 * repository call on the IO dispatcher. On success it publishes a UI model tagged with the station
 * id; on failure it passes the result to the base class's failure handler. clear cancels the load
 * that is running.
 */
package com.melnedex.peru.presentation.program

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.pe.data.ProgramsByWeek
import com.pe.data.domain.extra.Result
import com.pe.data.repository.ProgramsRepository
import com.pe.data.repository.StationsRepository
import com.pe.data.repository.UserPreferences
import com.melnedex.peru.base.BaseViewModel

import java.time.ZonedDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgramsViewModel(
    stationsRepository: StationsRepository,
    private val programsRepository: ProgramsRepository,
    preferences: UserPreferences
) : BaseViewModel() {

    private var job: Job? = null

    /**
     * dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so subtracting one gives 0..6 in the
     * same order as the adapter's tabs; for example, Wednesday (3) becomes 2.
     */
    var todayIndex = ZonedDateTime.now().dayOfWeek.value - 1
    val stations = stationsRepository.getStations()
    /**
     * A stored preference wins, then the first station; this is null when there is no preference
     * and the station list is empty.
     */
    val startStationId = preferences.myStartStationId ?: stations.firstOrNull()?.id

    //region LiveData
    private val _isLoadingPrograms = MutableLiveData<Boolean>()
    val isLoadingPrograms: LiveData<Boolean> get() = _isLoadingPrograms

    private val _programsByWeek = MutableLiveData<ProgramsByWeekUiModel>()
    val programsByWeek: LiveData<ProgramsByWeekUiModel> get() = _programsByWeek
    //endregion

    //region Actions
    fun loadPrograms(stationId: Int) {
        // Cancelling the previous job stops a slower, older response from overwriting the programs
        // of a station chosen later.
        job?.cancel()
        job = viewModelScope.launch {
            _isLoadingPrograms.value = true
            val result = withContext(Dispatchers.IO) { programsRepository.loadProgramsByStation(stationId) }
            // The flag is cleared before the result is checked, so it resets on both success and
            // failure.
            _isLoadingPrograms.value = false
            if (result is Result.Success) {
                // A null response becomes an empty ProgramsByWeek, so observers still receive a
                // model for this station.
                _programsByWeek.value = ProgramsByWeekUiModel(stationId, result.response ?: ProgramsByWeek())
            } else if (result is Result.Failure) {
                handleFailureResult(result)
            }
        }
    }

    fun clear() {
        job?.cancel()
    }

    //endregion
}

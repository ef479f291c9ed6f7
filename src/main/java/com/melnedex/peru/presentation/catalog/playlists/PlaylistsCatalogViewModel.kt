/*
 * Loads the playlist podcasts once, when the view model is created, and publishes them with a
 * loading flag through read-only LiveData. The repository call runs on Dispatchers.IO and its
 * result is applied back in viewModelScope; a sudden connection loss shows the error message
 * screen, while other failures go to handleFailureResultScreen.
 */
package com.melnedex.peru.presentation.catalog.playlists

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pe.data.Podcast
import com.pe.data.domain.extra.FailureNetworkConnectionLostSuddenly
import com.pe.data.domain.extra.Result
import com.pe.data.repository.PodcastsRepository
import com.melnedex.peru.base.BaseViewModel
import com.melnedex.peru.util.DeviceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistsCatalogViewModel(internal val podcastsRepository: PodcastsRepository) :
    BaseViewModel() {

  private val _podcasts = MutableLiveData<List<Podcast>>()
  val podcasts: LiveData<List<Podcast>> = _podcasts

  private val _isLoadingPlaylists = MutableLiveData(false)
  val isLoadingPlaylists: LiveData<Boolean> = _isLoadingPlaylists

  /**
   * Connectivity is checked only here; when offline nothing is loaded, and this class starts no
   * retry.
   */
  init {
    if (DeviceUtil.isConnected) loadPlaylists() else showErrorMessageScreen()
  }

  private fun loadPlaylists(): Job = viewModelScope.launch {
    _isLoadingPlaylists.value = true
    val result = withContext(Dispatchers.IO) {
      podcastsRepository.getPlaylists()
    }
    when (result) {
      is Result.Success -> {
        _isLoadingPlaylists.value = false
        // A null response becomes an empty list, so observers always get a list on success.
        _podcasts.value = result.response ?: emptyList()
      }
      is Result.Failure -> {
        _isLoadingPlaylists.value = false
        if (result.exception is FailureNetworkConnectionLostSuddenly) {
          showErrorMessageScreen()
        } else
          handleFailureResultScreen(result)
      }
    }
  }
}

/*
 * Pairs an optional error message with the station it concerns.
 */
package com.melnedex.peru.ui.viewmodel

import com.pe.data.domain.model.Station

data class NotificationErrorUiModel(
    val message: String? = null,
    val station: Station
)

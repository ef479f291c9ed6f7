/*
 * Pairs a station id with that station's programs grouped by week.
 */
package com.melnedex.peru.presentation.program

import com.pe.data.ProgramsByWeek

data class ProgramsByWeekUiModel(
    val stationId: Int,
    val programs: ProgramsByWeek
)

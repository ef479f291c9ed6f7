package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * Wraps the weekly schedule, which Gson reads from JSON field "programacion".
 */
data class ProgramsResponse(
    @SerializedName("programacion")
    val programs: ProgramsByWeek
)

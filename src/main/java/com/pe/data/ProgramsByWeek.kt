package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * Holds a week's programs per day. Gson maps the JSON keys "1" through "7" onto monday through
 * sunday in that order, and each list defaults to empty when built in Kotlin.
 */
data class ProgramsByWeek(
    @SerializedName("1")
    val monday: List<Program> = emptyList(),
    @SerializedName("2")
    val tuesday: List<Program> = emptyList(),
    @SerializedName("3")
    val wednesday: List<Program> = emptyList(),
    @SerializedName("4")
    val thursday: List<Program> = emptyList(),
    @SerializedName("5")
    val friday: List<Program> = emptyList(),
    @SerializedName("6")
    val saturday: List<Program> = emptyList(),
    @SerializedName("7")
    val sunday: List<Program> = emptyList(),
)

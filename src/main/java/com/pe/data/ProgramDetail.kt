/*
 * Gson model of one program's details, mapping each annotated JSON key onto a property; start, end
 * and duration are kept as seconds, and ProgramDetailResponse wraps it.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * days, drivers, shareText, stationName and url are nullable, so callers must check them; Gson
 * fills the other properties by reflection, so their non-null types are not enforced.
 */
data class ProgramDetail(
    @SerializedName("id")
    val id: Int,

    @SerializedName("canal")
    val channel: String,

    @SerializedName("descripcion")
    val description: String,

    @SerializedName("imgCover")
    val imgCover: String,

    @SerializedName("dias")
    val days: List<Int>?,

    @SerializedName("horaIniSec")
    val startsAtSecs: Long,

    @SerializedName("horaFinSec")
    val endsAtSecs: Long,

    @SerializedName("duracionSec")
    val durationSecs: Long,

    @SerializedName("horaEmision")
    val scheduling: String,

    @SerializedName("conductores")
    val drivers: List<String>?,

    @SerializedName("textoCompartirMobile")
    val shareText: String?,

    @SerializedName("disponibleOndemand")
    val isOnDemand: Boolean,

    @SerializedName("estacionNombre")
    val stationName: String?,

    @SerializedName("url")
    val url: String?,
)

/*
 * Holds one station as Gson parses it from JSON, each property taking its value from the key named
 * in its annotation, so renaming a Kotlin property leaves parsing unchanged.
 */
package com.pe.data.network.response.radio

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null in Kotlin, but Gson sets fields by reflection, so a key missing from
 * the JSON can still leave null here.
 */
data class StationData(
    @SerializedName("id")
    val id: Int,
    @SerializedName("orden")
    val order: Int,
    @SerializedName("nombre")
    val name: String,
    @SerializedName("descripcion")
    val description: String,
    @SerializedName("dial")
    val dial: String,
    @SerializedName("sitio")
    val site: String,
    @SerializedName("celularContacto")
    val contactPhone: String,
    @SerializedName("textoCompartirMobile")
    val shareText: String,
    @SerializedName("medialiveUrl")
    val mediaLiveUrl: String,
    @SerializedName("mediastreamId")
    val mediaStreamId: String,
    @SerializedName("imgMobile")
    val img: String,
    @SerializedName("imgMobileBlur")
    val imgBlur: String,
    @SerializedName("imgMobileSquare")
    val imgSquare: String,
)

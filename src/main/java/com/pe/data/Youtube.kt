/*
 * Video record mapped by Gson from keys such as _id, titulo, duracion_s and titulo_slug, and
 * Parcelable so it can travel in Android bundles.
 */
package com.pe.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable writing and creating code from the constructor properties.
 */
@Parcelize
data class Youtube(
    @SerializedName("_id")
    val id: String,
    @SerializedName("titulo")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("duracion_s")
    val duration: Long?,
    @SerializedName("views")
    val views: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("titulo_slug")
    val title_slug: String?
) : Parcelable

/*
 * A season id and title, read by Gson and made Parcelable through @Parcelize.
 */
package com.pe.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PodcastSeason(
    @SerializedName("id")
    val id: Int,
    @SerializedName("titulo")
    val title: String?
) : Parcelable

package com.pe.data

import com.google.gson.annotations.SerializedName

/**
 * A carousel item. The raw "tipo" is read through the type extension in Outstandings.kt.
 */
data class Outstanding(
    @SerializedName("id")
    val id: Int,
    @SerializedName("img")
    val img: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("tipo")
    val tipo: String?
)

/*
 * Holds one string from the "imagen_normal" key, made Parcelable through the generated Parcelize
 * code.
 */
package com.pe.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImagenPortada(

    @field:SerializedName("imagen_normal")
    val imagenNormal: String

) : Parcelable

/*
 * Maps a JSON summary onto LastHourSummary, where every field is nullable, so a missing key leaves
 * null rather than failing. The image data comes from a nested object.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class LastHourSummary(

    @field:SerializedName("mid")
    val mid: String?,

    @field:SerializedName("titulo")
    val title: String?,

    @field:SerializedName("descripcion")
    val description: String?,

    @field:SerializedName("createdTime")
    val createdTime: Long?,

    @field:SerializedName("img")
    val img: Img?

) {

    /**
     * Reads the "hashWeb" and "hashCover" keys into the fields web and cover.
     */
    data class Img(

        @field:SerializedName("hashWeb")
        val web: String?,

        @field:SerializedName("hashCover")
        val cover: String?

    )

}

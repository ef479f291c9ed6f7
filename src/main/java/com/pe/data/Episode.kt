/*
 * Gson maps a JSON object with Spanish keys onto Episode and its nested stream data. The last four
 * fields have no key annotation and take defaults, so they hold local state such as the expanded
 * flag and download details.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class Episode(

    val id: Long,

    @field:SerializedName("titulo")
    val title: String,

    @field:SerializedName("episodioNum")
    val number: Long,

    @field:SerializedName("createdTime")
    val createdTime: Long,

    @field:SerializedName("media")
    val mediaStreamData: MediaStreamData,

    @field:SerializedName("img")
    val imageUrl: String,

    @field:SerializedName("programa")
    val program: String,

    @field:SerializedName("resumen")
    val summary: String,

    var isDescriptionExpanded: Boolean = false,

    var downloadedTime: Long? = null,

    var downloadedSize: Long? = null,

    var podcastUrl: String? = null
) {

    /**
     * MediaStreamData is an inner class, so each instance keeps a reference to an Episode and
     * needs one to be constructed.
     */
    inner class MediaStreamData(

        @field:SerializedName("urlmds")
        val urlMediaStream: String,

        @field:SerializedName("duracionSec")
        val durationInSeconds: Long,

        @field:SerializedName("mid")
        val mediaStreamId: String
    )

}

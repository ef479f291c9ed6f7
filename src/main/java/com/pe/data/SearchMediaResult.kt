/*
 * Describes one search hit as parsed by Gson, mapping Spanish JSON keys to English properties and
 * nesting the media stream details in MediastreamInfo.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class SearchMediaResult(
	@SerializedName(value = "titulo") val title: String,
	@SerializedName(value = "resumen") val summary: String,
	@SerializedName(value = "podcast") val podcast: String,
	@SerializedName(value = "podcast_id") val podcastId: Int,
	@SerializedName(value = "tipo") val type: String,
	@SerializedName(value = "createdTime") val createdAt: Long,
	@SerializedName(value = "id") val id: Int,
	@SerializedName(value = "img") val img: String,
	@SerializedName(value = "media") val mediastream: MediastreamInfo,
	var isDescriptionExpanded: Boolean = false
) {
	/**
	 * Stream data for a hit; mid is read from a JSON key of the same name, since it carries no
	 * annotation.
	 */
	data class MediastreamInfo(
		val mid: String,
		@SerializedName(value = "duracionSec") val durationSecs: Long,
		@SerializedName(value = "urlmds") val url: String
	)
}

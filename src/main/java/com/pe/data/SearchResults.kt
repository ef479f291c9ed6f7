/*
 * Holds a search's document count and hits; items is null if "documentos" is absent.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class SearchResults(
	@SerializedName(value = "numero_documentos") val total: Int,
	@SerializedName(value = "documentos") val items: List<SearchMediaResult>?
)

/*
 * Wraps the top-level search reply, whose "resultado" key holds the results.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class SearchResponse(
	@SerializedName(value = "resultado") val result: SearchResults
)

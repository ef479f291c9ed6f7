/*
 * Plain value holder for a podcast's name, optional url and icon number.
 */
package com.pe.data.domain.model

data class PodcastSubscribe(
    val name: String,
    val url: String?,
    val icon: Int
)

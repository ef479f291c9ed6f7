/*
 * Holds tematic strings and an optional deviceId, defaulting to empty and null.
 */
package com.pe.data

data class TematicInformation(
    val tematic: List<String> = emptyList(),
    val deviceId: String? = null
)

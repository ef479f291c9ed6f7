package com.pe.data

/**
 * Duration buckets, each paired with its Spanish text in value.
 */
enum class SearchMediaDuration(val value: String) {
    SHORT(value = "corto"),
    NORMAL(value = "mediano"),
    STANDARD(value = "estandar"),
    LARGE(value = "largo"),
    EXTENSE(value = "extenso")
}

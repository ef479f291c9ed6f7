/*
 * Carousel item kinds that Outstanding.type looks up by their value string.
 */
package com.pe.data

/**
 * value, not the constant name, is the "tipo" string each type maps to.
 */
enum class OutstandingType(val value: String) {
    PODCAST(value = "podcast"),
    PROGRAM(value = "programa"),
    FREE(value = "libre")
}

package com.pe.data

/**
 * Null when the "tipo" is absent or unknown.
 */
val Outstanding.type: OutstandingType?
    get() = OutstandingType.entries.firstOrNull { it.value == tipo }

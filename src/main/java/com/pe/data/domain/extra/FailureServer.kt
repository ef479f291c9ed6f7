package com.pe.data.domain.extra

/**
 * Plain Exception subclass carrying a message, identified only by its type.
 */
class FailureServer(message: String) : Exception(message)

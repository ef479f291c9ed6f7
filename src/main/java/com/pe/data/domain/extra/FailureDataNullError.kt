package com.pe.data.domain.extra

/**
 * Exception subclass holding only a message, distinguishable from others by type.
 */
class FailureDataNullError(message: String) : Exception(message)

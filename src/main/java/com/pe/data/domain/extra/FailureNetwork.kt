package com.pe.data.domain.extra

/**
 * Exception subclass with a message only, and no extra fields or behavior.
 */
class FailureNetwork(message: String) : Exception(message)

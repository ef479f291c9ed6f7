package com.pe.data.domain.extra

/**
 * Exception subclass with a message only, and no added state or logic.
 */
class FailureTimeout(message: String) : Exception(message)

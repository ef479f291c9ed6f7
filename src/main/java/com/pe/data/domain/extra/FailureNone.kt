package com.pe.data.domain.extra

/**
 * Exception subclass holding just a message, and fits Result.Failure's exception field.
 */
class FailureNone(message: String) : Exception(message)

package com.pe.data.domain.extra

/**
 * Message-only Exception subclass; callers tell it apart by checking its type.
 */
class FailureUnauthorized(message: String) : Exception(message)

package com.pe.data.domain.extra

/**
 * Message-only Exception subclass, caught or matched by its distinct type.
 */
class FailureNetworkConnectionLostSuddenly(message: String) : Exception(message)

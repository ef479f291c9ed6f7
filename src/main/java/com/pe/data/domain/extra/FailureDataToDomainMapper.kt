package com.pe.data.domain.extra

/**
 * Plain Exception subclass; its type alone sets it apart from the others.
 */
class FailureDataToDomainMapper(message : String) : Exception(message)

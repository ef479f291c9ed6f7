/*
 * Exception that carries an optional message and compares by that message.
 */
package com.pe.data.repository

data class DuplicateEmailException(override val message: String?) : Exception(message)

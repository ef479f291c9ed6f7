/*
 * Sealed outcome type where Failure uses Nothing, so it fits any Result<T>.
 */
package com.pe.data.domain.extra

sealed class Result<out T> {
    data class Success<out T>(val response: T) : Result<T>()
    data class Failure(val exception: Exception) : Result<Nothing>()
}

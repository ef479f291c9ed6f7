/*
 * A source-retained annotation that is discarded at compile time, so nothing can read it at
 * runtime.
 */
package com.pe.data

@Retention(AnnotationRetention.SOURCE)
annotation class Gender

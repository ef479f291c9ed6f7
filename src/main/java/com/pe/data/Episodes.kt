/*
 * Formats downloadedSize as megabytes with two decimals; a null size formats as "null".
 */
package com.pe.data

fun Episode.mbSize() = "%.2f".format(this.downloadedSize?.div(1024 * 1024.0))

/*
 * Adds a contact phone string with plus signs removed, empty when absent.
 */
@file:JvmName("StationKt")

package com.pe.data.domain.model

val Station.formattedContactPhone: String
    get() = contactPhone?.replace("+", "") ?: ""

package com.pe.data

/**
 * The configuration lists the subscribed station ids comma-separated, e.g. "1,3" gives [1, 3].
 * A part that is not a number gives null; a null configuration gives null.
 */
fun ConfigurationResponse.stationIds(): List<Int?>? =
    configuration?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toIntOrNull() }

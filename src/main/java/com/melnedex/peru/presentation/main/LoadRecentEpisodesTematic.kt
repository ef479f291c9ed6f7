/*
 * Fills two caller-owned references from preferences: one with the thematic list and one with the
 * saved categories.
 */
package com.melnedex.peru.presentation.main

import com.pe.data.Category
import kotlin.jvm.internal.Ref

internal fun MainFragment.loadRecentEpisodesTematic(
    tematics: Ref.ObjectRef<List<String>>,
    categories: Ref.ObjectRef<List<Category>>
) {
    preferences.bigqueryTematic.apply {
        // The fallback order is bigqueryTematic, then userTematic, then deviceTematic; for
        // example, an empty bigquery list and a user list of ["a"] give ["a"].
        if (isEmpty()) {
            val userT = preferences.userTematic
            tematics.element = if (userT.isEmpty()) {
                preferences.deviceTematic
            } else userT
        } else {
            tematics.element = this
        }
    }

    preferences.categories.apply {
        val categoriesActuales = this
        categories.element = categoriesActuales
    }
}

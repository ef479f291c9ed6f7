/*
 * Turns text into a lowercase, hyphen-separated slug, mapping the listed accented letters and
 * separators first; any exception yields an empty string.
 */
package com.pe.data.ktx

import kotlin.text.Regex

fun String.slugify(): String {
    return try {
        var slug = this.trim().lowercase()

        val accentedChars = "ãàáäâẽèéëêìíïîõòóöôùúüûñç·/_,:;"
        val replacements = "aaaaaeeeeeiiiiooooouuuunc------"
        // Pairs by index, so both strings must keep equal length.
        for (i in accentedChars.indices) {
            slug = slug.replace(accentedChars[i], replacements[i])
        }

        // Example: "Qué tal_día" becomes "que tal-dia", then "que-tal-dia".
        slug.replace(Regex("[^a-z0-9 -]"), "")
            .replace(Regex("\\s+"), "-")
            .replace(Regex("-+"), "-")
    } catch (e: Exception) {
        ""
    }
}

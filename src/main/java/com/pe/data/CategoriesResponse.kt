/*
 * Gson wrapper that reads the JSON "categories" array into a Category list.
 */
package com.pe.data

import com.google.gson.annotations.SerializedName

data class CategoriesResponse(
    @SerializedName("categories")
    val categories: List<Category>
)

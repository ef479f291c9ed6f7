/*
 * Declares a key string that is private to this file and names a category argument.
 */
package com.melnedex.peru.presentation.catalog.podcasts

private const val ARG_CATEGORY = "arg_category"

/*
 * Declares a package-level constant of ten items per podcasts page.
 */
package com.melnedex.peru.presentation.catalog.podcasts

const val PODCASTS_PAGE_SIZE = 10

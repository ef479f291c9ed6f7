/*
 * Holds the episode page size used by both LandingViewModel list requests.
 */
@file:JvmName("LandingViewModelKt")

package com.melnedex.peru.presentation.landing

const val LIST_EPISODES_PAGE_SIZE = 20

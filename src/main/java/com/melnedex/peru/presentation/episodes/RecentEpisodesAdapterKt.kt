/*
 * Holds the episode-row view type, which differs from the loading row's 500.
 */
@file:JvmName("RecentEpisodesAdapterKt")

package com.melnedex.peru.presentation.episodes

const val EPISODE_VIEW_TYPE = 0

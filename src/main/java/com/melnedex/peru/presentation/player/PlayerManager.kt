/*
 * Holds process-wide player state: the selected content type and ids, the current episode or
 * broadcast, the playback position, lists, and the last-hour summary. A single instance is created
 * lazily. The whole object can be serialized to JSON with Gson and later restored. setInstance
 * parses on the IO dispatcher and swaps the instance asynchronously, so getInstance called right
 * after it may still return the old object.
 */
package com.melnedex.peru.presentation.player

import com.google.gson.Gson
import com.pe.data.Episode
import com.pe.data.LastHourSummary
import com.pe.data.ProgramBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerManager private constructor() {

    var stationId: Int = 0
    var typeStation: TypeStation = TypeStation.RADIO
    var isChangeConfiguration = false

    var episode: Episode? = null
    var broadcast: ProgramBroadcast? = null
    var currentPosition = 0
    var lastPlayedSeconds = 0

    var podcastId: Int = 0
    var seasonId: Int = 0
    var episodes: List<Episode> = listOf()

    var programId: Int = 0
    var allBroadcasts: List<ProgramBroadcast> = listOf()

    var lastHourSummary: LastHourSummary? = null
    var lastHourSummaryUpdatedTime: String = ""

    /**
     * Resets every field to its declared initial value while keeping the same instance.
     */
    fun clear() {
        stationId = 0
        typeStation = TypeStation.RADIO
        isChangeConfiguration = false

        episode = null
        broadcast = null
        currentPosition = 0
        lastPlayedSeconds = 0

        podcastId = 0
        seasonId = 0
        episodes = listOf()

        programId = 0
        allBroadcasts = listOf()

        lastHourSummary = null
        lastHourSummaryUpdatedTime = ""
    }

    companion object {
        val gson by lazy { Gson() }
        /**
         * Volatile makes a write made under the lock visible to threads doing the unlocked first
         * read.
         */
        @Volatile
        private var INSTANCE: PlayerManager? = null

        /**
         * The first null check avoids locking once an instance exists. The second check, inside
         * the lock, stops two racing threads from each creating one.
         */
        fun getInstance() =
            INSTANCE ?: synchronized(this) { // synchronized to avoid concurrency problem
                INSTANCE ?: PlayerManager().also { INSTANCE = it }
            }

        fun getJsonInstance(): String {
            return gson.toJson(getInstance())
        }

        /**
         * Returns at once, before parsing finishes. Code still holding the previous instance keeps
         * using it.
         */
        fun setInstance(jsonPlayerManager: String) {
            CoroutineScope(Dispatchers.IO).launch {
                val playerManager = gson.fromJson(jsonPlayerManager, PlayerManager::class.java)

                synchronized(this@Companion) { // synchronized to avoid concurrency problem
                    INSTANCE = playerManager
                }
            }
        }
    }
}

package com.melnedex.peru.presentation.player

import kotlinx.coroutines.delay

/**
 * Suspends for one second.
 */
class NewIntentDelay {
    /**
     * Waits 1000 ms and is cancelled together with the calling coroutine.
     */
    suspend fun run() = delay(1000)
}

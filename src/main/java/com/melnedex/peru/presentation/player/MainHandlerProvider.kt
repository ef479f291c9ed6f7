package com.melnedex.peru.presentation.player

import android.os.Handler
import android.os.Looper

/**
 * Provides a Handler bound to the main looper.
 */
object MainHandlerProvider : () -> Handler {
    /**
     * Each call creates a new Handler; anything posted to it runs on the main thread.
     */
    override fun invoke() = Handler(Looper.getMainLooper())
}

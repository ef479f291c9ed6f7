/*
 * Each invoke creates a new Handler bound to the main thread's looper.
 */
package com.melnedex.peru.presentation.player

import android.os.Handler
import android.os.Looper

private object MainLooperHandlerProvider : () -> Handler {
    override fun invoke() = Handler(Looper.getMainLooper())
}

/*
 * Creates a Handler bound to the main thread's looper on each call.
 */
package com.melnedex.peru.presentation.main

import android.os.Handler
import android.os.Looper

internal object OutstandingScrollHandlerFactory : () -> Handler {
    override fun invoke() = Handler(Looper.getMainLooper())
}

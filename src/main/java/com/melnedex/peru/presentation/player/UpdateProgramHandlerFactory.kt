/*
 * Builds a fresh main-looper Handler on each invocation.
 */
package com.melnedex.peru.presentation.player

import android.os.Handler
import android.os.Looper

internal object UpdateProgramHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}

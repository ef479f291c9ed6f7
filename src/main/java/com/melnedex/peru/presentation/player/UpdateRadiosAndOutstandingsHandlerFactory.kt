/*
 * Creates a new Handler on the main looper each time it is invoked.
 */
package com.melnedex.peru.presentation.player

import android.os.Handler
import android.os.Looper

internal object UpdateRadiosAndOutstandingsHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}

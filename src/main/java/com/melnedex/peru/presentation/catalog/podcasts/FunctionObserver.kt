/*
 * Adapts a lambda into a LiveData Observer that forwards each change to it, with equality and
 * hashing taken from the wrapped lambda.
 */
package com.melnedex.peru.presentation.catalog.podcasts

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(p: Any?) = function.invoke(p)

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            // Any observer that exposes the same delegate counts as equal, whatever its class.
            return functionDelegate == other.functionDelegate
        }

        return false
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode() = functionDelegate.hashCode()
}

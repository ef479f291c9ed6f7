/*
 * Wraps a plain Kotlin function as a lifecycle Observer, so every onChanged value is passed
 * straight to that function.
 */
package com.melnedex.peru.presentation.player

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode depend only on the wrapped function, so two adapters built around the
     * same function instance compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> 
            && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}

package com.melnedex.peru.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages.
 * Use this class to expose simple events to the View (Activity, Fragment,Viewmodel).
You have to call call() when this event has to be invoked.
It uses a pending flag so that the observers
 * handle the event only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>()  {
    private val pending = AtomicBoolean(false)

    /**
     * Every observer shares one pending flag, so only the first observer to see a new value
     * receives it. A re-subscribed observer gets no replay because the flag is already cleared.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before dispatch, because super.setValue calls the wrapped observers
        // synchronously.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
     fun call() { value = null
    }

    companion object {
        private val TAG = "SingleLiveEvent"
    }
}

/*
 * Kotlin property delegate for fragments. setValue stores a value and getValue returns it, while a
 * chain of lifecycle observers sets it back to null each time one of the fragment's view
 * lifecycles is destroyed. The chain is registered in init, so it exists from the moment the
 * delegate is created with its fragment.
 */
package com.melnedex.peru.platform

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds a value (a view binding) only while the fragment's view exists; it is dropped when the
 * view is destroyed.
 */
class AutoClearedValue<T>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner, so each new view lifecycle, after every
                // recreation of the view, gets its own destroy observer. The null emitted when a
                // view goes away is skipped by the safe calls.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = value as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)

/**
 * Gives this overload another JVM name, since the extension above would otherwise compile to the
 * same static signature taking a Fragment.
 */
@JvmName("autoClearedOf")
fun <T> autoCleared(fragment: Fragment) = AutoClearedValue<T>(fragment)

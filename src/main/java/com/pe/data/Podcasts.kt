/*
 * Exposes a NewsLetter's position clamped to zero or more, so -2 becomes 0.
 */
package com.pe.data

val NewsLetter.listPosition: Int
    get() = position.coerceAtLeast(0)

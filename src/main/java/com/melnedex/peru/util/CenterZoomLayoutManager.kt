/*
 * Declares two private float constants, a shrink amount and a shrink distance.
 */
package com.melnedex.peru.util

private const val SHRINK_AMOUNT = 0.2f
private const val SHRINK_DISTANCE = 2f

/*
 * Converts between pixels and dp with the system display density, truncating the result. At
 * density 2.0, 5.dp is 2 and 5.px is 10.
 */
package com.melnedex.peru.ktx

import android.content.res.Resources

val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

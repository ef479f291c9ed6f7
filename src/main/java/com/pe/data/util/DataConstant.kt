/*
 * Groups URL-name constants under `DataConstant.NameURL`. Each value is the same as its constant's
 * name.
 */
package com.pe.data.util

object DataConstant {
    object NameURL {
        const val NAME_SLACK = "NAME_SLACK"
        const val NAME_159 = "NAME_159"
        const val NAME_IPIFY = "NAME_IPIFY"
        const val NAME_LISTENING = "NAME_LISTENING"
        const val NAME_LISTENING_DEV = "NAME_LISTENING_DEV"
        const val NAME_OPZZ = "NAME_OPZZ"
    }
}

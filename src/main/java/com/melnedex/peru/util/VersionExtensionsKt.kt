@file:JvmName("VersionExtensionsKt")

package com.melnedex.peru.util

import java.math.BigInteger

/**
 *   Check if current app's version is lower than [version]
 */
fun isVersionLowerThan(version : String): Boolean {
    // The current version is fixed here and must match versionName in DeviceUtil.
    val currentAppVersion = "3.2.35".toVersionNumbersArr()
    val otherVersion = version.toVersionNumbersArr()

    for(i in 0..2){// compare major, minor and patch
        if(currentAppVersion[i] < otherVersion[i]) return true
        if(currentAppVersion[i] > otherVersion[i]) return false
    }

    return false
}

/**
 * Convert String like 3.2.1-aplha1 to list of BigInteger [3,2,1]
 */
fun String.toVersionNumbersArr() : List<BigInteger> = buildString {
    // Parsing stops at the first character that is not a digit or '.', so "3.2.1-alpha1" becomes
    // "3.2.1".
    for(i in this@toVersionNumbersArr){
        if(!i.isNumber() && i != '.') break
        append(i)
    }
}.split('.').filterNot { i-> i.isBlank() }.toMutableList().run {

    // Blank parts are dropped and missing ones are padded with zero: "4" gives [4,0,0], and ""
    // gives [0,0,0].
    while (this.size < 3) {
        this.add("0")
    }

    map { i ->
        BigInteger(i)
    }

}

/**
 * check if [Char] is 0..9
 */
fun Char.isNumber(): Boolean{
        return (this in '0'..'9')
    }

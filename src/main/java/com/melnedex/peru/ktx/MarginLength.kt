/*
 * Three fixed margin sizes, each carrying its length as an integer: 0, 100 and 200.
 */
package com.melnedex.peru.ktx

enum class MarginLength(val length: Int) {
    NONE(0), LONG_MARGIN(200), SHORT_MARGIN(100);
}

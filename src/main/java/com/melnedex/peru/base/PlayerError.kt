/*
 * Names the kinds of player failure as plain constants without attached data.
 */
package com.melnedex.peru.base

enum class PlayerError {
    GEOLOCATION,
    UNKNOWN,
    IO_NETWORK,
    SOURCE_ERROR,
    NOT_FOUND,
    OFFLINE,
    IO_NETWORK_CONNECTION_TIMEOUT
}

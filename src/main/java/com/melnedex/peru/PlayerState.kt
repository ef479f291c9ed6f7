/*
 * The player's three states: loading, playing and paused.
 */
package com.melnedex.peru

sealed class PlayerState {
    object Loading : PlayerState()
    object Playing : PlayerState()
    object Pause : PlayerState()
}

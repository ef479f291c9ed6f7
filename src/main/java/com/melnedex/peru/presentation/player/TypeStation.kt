/*
 * Kinds of content the player can play, stored in PlayerManager.typeStation.
 */
package com.melnedex.peru.presentation.player

enum class TypeStation {

    RADIO,
    EPISODE,
    PODCAST,
    PROGRAM,
    LAST_HOUR,
    BROADCAST
}

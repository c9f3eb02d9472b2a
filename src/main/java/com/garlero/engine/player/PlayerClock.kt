package com.garlero.engine.player

/**
 * Source of current playback position.
 */
interface PlayerClock {
    /** Current playback position in microseconds. */
    val positionUs: Long
}

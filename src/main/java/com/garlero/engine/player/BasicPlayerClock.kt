/*
 * Playback clock whose microsecond position changes only through setPosition.
 */
package com.garlero.engine.player

class BasicPlayerClock : PlayerClock {
    override var positionUs: Long = 0L
        private set

    fun setPosition(position: Long) {
        this.positionUs = position
    }
}

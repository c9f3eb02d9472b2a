/*
 * Keeps timestamps of the latest 60 count() calls and derives a frame rate from their span.
 */
package com.garlero.engine.util

import android.os.SystemClock
import java.util.concurrent.LinkedBlockingDeque

class FPSCounter {

    private val size = 60
    private val queue = LinkedBlockingDeque<Long>(size)

    fun count() {
        if (queue.remainingCapacity() < 1) {
            queue.removeFirst()
        }

        queue.add(SystemClock.elapsedRealtime())
    }

    fun getFps() : Float {
        return if (queue.size > 2) {
            val last = queue.lastOrNull() ?: 0L
            val first = queue.firstOrNull() ?: 0L
            // Divides 60000 by the milliseconds from the oldest to the newest stamp, so a 1000 ms
            // span gives 60.
            60000f / (last - first)
        } else 0f
    }
}

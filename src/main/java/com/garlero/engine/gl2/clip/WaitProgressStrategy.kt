/*
 * Holds progress still for the first startWait and last finishWait fractions and stretches the
 * middle span to 0..1 for the delegate.
 */
package com.garlero.engine.gl2.clip

import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class WaitProgressStrategy(
    private val startWait: Float,
    private val finishWait: Float,
    private val delegate: ProgressStrategy
) : ProgressStrategy {

    override fun getProgress(progress: Float): Float {
        // With startWait 0.2 and finishWait 0.3, 0.1 becomes 0, 0.5 becomes (0.5 - 0.2) / 0.5 =
        // 0.6, and 0.9 becomes 1.
        val normalizedProgress = progress.coerceAtLeast(startWait)
            .coerceAtMost(1f - finishWait)
        val adjustedProgress =
            (normalizedProgress - startWait) / (1f - finishWait - startWait)
        return delegate.getProgress(adjustedProgress)
    }
}

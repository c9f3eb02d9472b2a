/*
 * Turns forward progress into a there-and-back sweep before passing it on: 0.25 and 0.75 both
 * become 0.5, 0.5 becomes 1 and 1 becomes 0.
 */
package com.garlero.engine.gl2.clip

class TwoWayProgressStrategy(
    private val delegate: ProgressStrategy
) : ProgressStrategy {

    override fun getProgress(progress: Float): Float {
        // For [0..0.5) -> [0..1), for [0.5..1] -> [1..0]
        val normalizedProgress = if (progress < 0.5f) {
            progress * 2f
        } else {
            2f - progress * 2f
        }
        return delegate.getProgress(normalizedProgress)
    }
}

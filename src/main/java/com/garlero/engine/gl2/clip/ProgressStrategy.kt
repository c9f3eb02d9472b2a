package com.garlero.engine.gl2.clip

/**
 * Maps a clip's linear progress (0..1) to the progress its content is shown at.
 */
interface ProgressStrategy {
    fun getProgress(progress: Float): Float
}

package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.RectF

/**
 * Gives the clip path for a frame, which is then used to limit a second drawer.
 */
interface SimpleClipStrategy {
    /**
     * This function returns clipping path
     * @param rect - it's a visible rect (clip bounds) to clip bitmap
     * @param progress - show progress of animation [0..1]
     */
    fun getClipPath(rect: RectF, progress: Float) : Path
}

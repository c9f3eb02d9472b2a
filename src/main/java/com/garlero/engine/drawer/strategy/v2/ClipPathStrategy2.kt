package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.RectF

import com.garlero.engine.geometry.Segment

/**
 * Contract for building a clip Path from the canvas bounds, progress, a progress segment and a
 * side flag, second, which defaults to false.
 */
interface ClipPathStrategy2 {

    fun getClipPath(rect: RectF, progress: Float,second:Boolean = false, progressSegment: Segment): Path

}

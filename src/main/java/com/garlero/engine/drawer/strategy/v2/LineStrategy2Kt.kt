package com.garlero.engine.drawer.strategy.v2

import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.geometry.Line

/**
 * Wraps this line in a BasicLineStrategy2 so it can be passed where a strategy is expected.
 */
fun Line.getStrategy(): LineStrategy2 {
    return BasicLineStrategy2(this)
}


/**
 * This function set start and end point of working area in which the line animation works
 * @param r is a visible rect of working area
 * @param a is a point in which the animation starts
 * @param b is a point in which the animation ends
 */
fun Direction.setProgressSegment(r : RectF, a : PointF, b: PointF) {
    // Start point of the segment for each direction.
    when(this) {
        Direction.LEFT_RIGTH ->  a.set(r.left,10f)
        Direction.TOP_BOTTOM ->  a.set(0f, 0f)
        Direction.LEFT_BOTTOM_TOP_RIGHT -> a.set(0f, r.bottom)
        Direction.LEFT_TOP_RIGTH_BOTTOM -> a.set(0f, 0f)
    }
    // End point of the segment; for example LEFT_TOP_RIGTH_BOTTOM runs from (0, 0) to (right,
    // bottom).
    when(this) {
        Direction.LEFT_RIGTH ->  b.set(r.right, 10f)
        Direction.TOP_BOTTOM ->  b.set(0f, r.bottom)
        Direction.LEFT_BOTTOM_TOP_RIGHT -> b.set(r.right, 0f)
        Direction.LEFT_TOP_RIGTH_BOTTOM -> b.set(r.right, r.bottom)
    }
}

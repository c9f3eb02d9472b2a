/*
 * Maps one point through a Matrix with mapPoints and returns the result as a new PointF.
 */
package com.garlero.engine.geometry

import android.graphics.Matrix
import android.graphics.PointF

fun transformPoint(x:Float, y:Float, m:Matrix): PointF {
    val src = floatArrayOf(x, y)
    val dst = floatArrayOf(0f,0f)
    m.mapPoints(dst,0, src, 0, 1)
    return PointF(dst[0], dst[1])
}

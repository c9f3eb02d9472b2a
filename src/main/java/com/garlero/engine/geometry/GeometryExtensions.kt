/*
 * Reads single entries out of an android.graphics.Matrix and computes planar distances and angles
 * in degrees. Each Matrix property copies the nine values into a new array with getValues and
 * reads from it. The angle helpers build on distanceTo.
 */
package com.garlero.engine.geometry

import android.graphics.Matrix
import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

val Matrix.skewY : Float
    get() {
        val array = FloatArray(9)
        this.getValues(array)
        return array[3]
    }

val Matrix.skewX : Float
    get() {
        val array = FloatArray(9)
        this.getValues(array)
        return array[1]
    }
val Matrix.dx : Float
    get() {
        val array = FloatArray(9)
        this.getValues(array)
        return array[2]
    }
val Matrix.dy : Float
    get() {
        val array = FloatArray(9)
        this.getValues(array)
        return array[5]
    }

/**
 * This is the length of the first column, so a matrix that only applies a uniform scale s and a
 * rotation gives s at any angle.
 */
val Matrix.realScale : Float get() {
    val array = FloatArray(9)
    this.getValues(array)
    val scaleX = array[0]
    val skewY = array[3]
    return sqrt(scaleX * scaleX + skewY * skewY)
}
/**
 * With rotation θ and scale s, values[1] is -s·sinθ and values[0] is s·cosθ, so atan2 gives -θ and
 * the negation returns θ in degrees.
 */
val Matrix.rotationAngle : Float get() {
    val array = FloatArray(9)
    this.getValues(array)
    val skewX = array[1]
    val scaleX = array[0]
    return -(atan2(skewX.toDouble(), scaleX.toDouble()) * (180.0/ PI)).toFloat()
}

fun PointF.distanceTo(p: PointF): Float {
    val dx = x - p.x
    val dy = y - p.y
    return sqrt(dx.pow(2) + dy.pow(2))
}

/**
 * Uses the law of cosines to get the angle at vertex c, in degrees from 0 to 180. Points a or b
 * that equal c make the denominator zero.
 */
fun getAngleACB(a : PointF, c : PointF, b : PointF): Float {
    val ac = a.distanceTo(c)
    val cb = c.distanceTo(b)
    val ab = a.distanceTo(b)
    val cosVal = (cb.pow(2) + ac.pow(2) - ab.pow(2)) / (2 * cb * ac)
    val acosVal = Math.toDegrees(acos(cosVal).toDouble()).toFloat()
    return acosVal
}

/**
 * The result lies within -90..90, so direction is lost: b at (1,1) and b at (-1,-1) relative to a
 * both give 45.
 */
fun getAngleToOX(a: PointF, b:PointF): Float {
    val dx = b.x - a.x
    val dy = b.y - a.y
    val atan = Math.toDegrees(atan(dy / dx).toDouble()).toFloat()
    return atan
}

fun outSet(r: android.graphics.RectF, inset: Float) = r.outSet(inset)

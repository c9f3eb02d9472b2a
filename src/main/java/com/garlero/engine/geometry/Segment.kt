/*
 * Keeps the two endpoints in PointF objects of its own and converts between a fraction along the
 * segment and a point. getProgressPoint turns a fraction into a ratio for divide. getProgress
 * projects a point onto the supporting line and reads the fraction back.
 */
package com.garlero.engine.geometry

import android.graphics.PointF

class Segment() {
    val p1 = PointF()
    val p2 = PointF()

    constructor(p1:PointF, p2:PointF):this() {
        this.p1.set(p1)
        this.p2.set(p2)
    }

    fun set(p1: PointF, p2: PointF){
        this.p1.set(p1)
        this.p2.set(p2)
    }

    override fun toString(): String {
        return "Segment: " + p1 + "-" + p2
    }

    /***
     * Возвращает точку которая делит отрезок на две части, с коэффициентом m больше или равным 0
     */
    fun divide(m:Float): PointF {
        if (m == 0f) {
            return this.p2
        }

        // Splits p1→p2 in the ratio m:1, so m = 1 gives the midpoint.
        val x = (this.p1.x + m * this.p2.x) / (1 + m)
        val y = (this.p1.y + m * this.p2.y) / (1 + m)

        return PointF(x, y)
    }

    fun getProgressPoint(progress: Float): PointF {

        // The end cases return the segment's own PointF objects, so changing the returned point
        // changes the segment.
        if (progress == 0f) {
            return this.p1
        }
        if (progress == 1f) {
            return this.p2
        }

        // Turns progress t into the ratio t/(1-t), so divide returns p1 + t·(p2 - p1). For t =
        // 0.25 the ratio is 1/3.
        val m = progress/(1-progress)

        return divide(m)
    }

    val line:Line
        get() {
            return Line(this.p1, this.p2)
        }


    /***
     * Рассчитывает долю точки point на отрезке относительно p1
     */
    fun getProgress(point:PointF): Float {
        val line = this.line
        val perpendicularLine = line.getPerpendicularLine(point)
        val projectionPoint = perpendicularLine.intersect(line)
        val h: Float
        val h2: Float
        val h3: Float
        if (projectionPoint.x - this.p2.x == 0f) {
            h = this.p1.y - projectionPoint.y
            h2 = projectionPoint.y
            h3 = this.p2.y
        } else {
            h = this.p1.x - projectionPoint.x
            h2 = projectionPoint.x
            h3 = this.p2.x
        }
        if (h2 - h3 == 0f) {
            return 1f
        }
        // m/(1+m) reduces to (proj - p1)/(p2 - p1), which is below 0 or above 1 past the ends.
        // With p1 (0,0), p2 (10,0) and the point (4,3), the result is 0.4.
        val m = h/(h2-h3)
        return m/(1+m)
    }

}

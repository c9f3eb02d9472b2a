/*
 * Represents a straight line both as A·x + B·y + C = 0 and as y = k·x + be, and every constructor
 * fills both forms. The geometric queries use A, B and C. k and be equal -A/B and -C/B, so they
 * are not finite when B is 0 (a vertical line), and getY then gives no usable value.
 */
package com.garlero.engine.geometry

import android.graphics.PointF

/***
 * ax + by + c = 0
 */
class Line {

    val k : Float
    val be : Float

    val A : Float
    val B : Float
    val C : Float

    constructor(x1: Float, y1: Float, x2: Float, y2: Float)
        : this(PointF(x1, y1), PointF(x2, y2))

    constructor(M1 : PointF, M2 : PointF){
        if (M1.x == M2.x) {
            this.A = 1f
            this.B = 0f
            this.C = -M1.x
        } else if (M1.y == M2.y) {
            this.A = 0f
            this.B = 1f
            this.C = -M1.y
        } else {
            // For example, (0,0) and (2,4) give A = 4, B = -2 and C = 0, so k = 2 and be = 0.
            val dy = M2.y - M1.y
            val dx = M2.x - M1.x
            this.A = dy
            this.B = -dx
            this.C = dx * M1.y - dy * M1.x
        }

        this.k = this.A / -this.B
        this.be = this.C / -this.B
    }

    constructor(coefA: Float, coefB: Float, coefC: Float) {
        this.A = coefA
        this.B = coefB
        this.C = coefC

        this.k = A / -B
        this.be = C / -B
    }

    /**
     * Slope form k·x - y + be = 0. A k of 0 gives A = 0, so isHorizontal holds.
     */
    constructor(k:Float, be:Float){
        this.k = k
        this.be = be

        this.A = k
        this.B = -1f
        this.C = be
    }


    /**
     * Gives zero for a point on the line. The sign tells which side the point is on, and the
     * magnitude is the distance multiplied by sqrt(A² + B²).
     */
    fun checkPointHalfPlane(p:PointF): Float {
        return A*p.x + B*p.y + C
    }


    /**
     * Returns true when the endpoints lie on opposite sides or exactly one of them lies on the
     * line. Both on the line, or both on one side, gives false.
     */
    fun checkSegmentIntersect(m1 : PointF, m2 : PointF):Boolean {
        val half1 = checkPointHalfPlane(m1)
        val half2 = checkPointHalfPlane(m2)
        if (((half1 > 0 && half2 < 0) || (half2 > 0 && half1 < 0)) ||
            ((half1 == 0f && half2 != 0f) || (half1 != 0f && half2 == 0f))) {
            return true
        }
        return false
    }

    /**
     * The vertical branch needs the other line to be non-vertical. Otherwise it applies Cramer's
     * rule, and parallel lines give a zero denominator. Example: y = x with y = -x + 2 gives (1,
     * 1).
     */
    fun intersect(line: Line):PointF {
        if (B == 0f) {
            val x = -C / A
            val y = -(line.A * x + line.C) / line.B
            return PointF(x, y)
        } else {
            val x = (line.A * B - line.B * A).let {
                (line.B * C - line.C * B) / it
            }
            val y = -(C + A * x) / B
            return PointF(x, y)
        }
    }

    fun intersectSegment(m1: PointF, m2: PointF):PointF {
        val line = Line(m1.x, m1.y, m2.x, m2.y)
        return intersect(line)
    }

    fun intersectSegment(segment: Segment):PointF {
        return intersectSegment(segment.p1, segment.p2)
    }

    fun getY(x:Float):Float {
        return k * x + be
    }

    fun isVertical() : Boolean {
        return B == 0f
    }

    fun isHorizontal() : Boolean {
        return A == 0f
    }

    override fun toString(): String {
        return "Line: " + A + "x + " + B + "y + " + C + " = 0" +
                "    or y = " + k + "x + " + be
    }

    /**
     * The on-line test uses exact float equality.
     */
    fun parallelInPoint(p: PointF) : Line {
        if (A * p.x + B * p.y + C == 0f)
            return this
        if (B == 0f)
            return Line(1f, 0f, -p.x)
        if (A == 0f)
            return Line(0f, 1f, -p.y)
        return Line(k, p.y - k * p.x)
    }


    fun getPerpendicularLine(p : PointF) : Line {
        if (isHorizontal())
            return Line(1f, 0f, -p.x)
        if (isVertical())
            return Line(0f, 1f, -p.y)
        // The intercept comes from solving p.y = -p.x/k + c for c.
        return Line(-1/k, p.x/k + p.y)
    }


    companion object {
        val VERTICAL = Line(10f, 10f, 10f, 20f)
        val HORIZONTAL = Line(10f, 10f, 20f, 10f)
    }
}

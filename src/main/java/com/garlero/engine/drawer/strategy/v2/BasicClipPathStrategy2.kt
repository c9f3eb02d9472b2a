/*
 * Cuts a rectangle with a line placed along a progress segment and returns, as a Path, the polygon
 * on one side of that line. Corners are walked in order, and each corner is added to the list of
 * the side currently being walked. At each edge crossing the crossing point goes into both lists
 * and the side flips. The lists and the output Path are reused across calls, so every call
 * overwrites the Path returned by the previous one.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.geometry.Segment

class BasicClipPathStrategy2(
    private val lineStrategy2: LineStrategy2,
    private val mainCornerTop: Boolean = true
) : ClipPathStrategy2 {

    val firstlList = ArrayList<PointF>()
    val secondList = ArrayList<PointF>()
    /**
     * Holds four corner points that are overwritten in place on each call; the rotation below only
     * reorders these same four objects.
     */
    val list = ArrayList<PointF>().apply {
        (1..4).forEach { add(PointF()) }
    }
    private var isFirstPlane = true
    private val res = Path()
    private var lastPoint = PointF()

    override fun getClipPath(rect: RectF, progress: Float, second:Boolean, progressSegment: Segment): Path {
        val line = lineStrategy2.getLine(progress, progressSegment.p1, progressSegment.p2)
        firstlList.clear()
        secondList.clear()

        list[0].set(rect.left, rect.bottom)
        list[1].set(rect.left, rect.top)
        list[2].set(rect.right, rect.top)
        list[3].set(rect.right, rect.bottom)

        // Moving the first element to the end makes the walk start at left-top: left-top,
        // right-top, right-bottom, left-bottom.
        if (mainCornerTop) {
            list.add(list[0])
            list.removeAt(0)
        }
        // The starting side comes from the first corner, and a corner exactly on the line (value
        // 0) counts as the first side.
        isFirstPlane = line.checkPointHalfPlane(list[0]) >= 0f

        for (i in 0 until list.size) {
            val nextPoint = if (i == list.size - 1) list[0] else list[i + 1]
            val testPoint = list[i]
            val isActualFirstPlaneSide = line.checkPointHalfPlane(testPoint) >= 0f
            // Aligns the tracked side with the corner's real side before the corner is stored.
            if (isActualFirstPlaneSide != isFirstPlane) isFirstPlane = !isFirstPlane
            if (isFirstPlane) firstlList.add(list[i])
            if (!isFirstPlane) secondList.add(list[i])
            if (line.checkSegmentIntersect(list[i], nextPoint)) {
                val intersectPoint = line.intersectSegment(list[i],nextPoint)
                // The crossing point closes the polygon on one side and opens it on the other, so
                // it goes into both lists before the side flips.
                firstlList.add(intersectPoint)
                secondList.add(intersectPoint)
                isFirstPlane = !isFirstPlane
            }
        }

        // если линия пересекает диагональ, а первый угол лежит в отрицательной
        // полуплоскости, части отсечения меняются местами
        var useSecond = second
        // The diagonal tested here runs from list[0] to the opposite corner list[2].
        if (line.checkSegmentIntersect(list[0], list[2])) {
            if (line.checkPointHalfPlane(list[0]) < 0f) {
                useSecond = !useSecond
            }
        }
        val points = if (useSecond) secondList else firstlList
        return points.toPath()
    }

    /**
     * An empty list yields an empty path. Otherwise the first point is both the moveTo target and
     * the first lineTo, and the path is not closed explicitly, which a clip fill treats as closed.
     */
    fun List<PointF>.toPath() : Path {
        res.reset()
        if (isNotEmpty()) {
            lastPoint = this[0]
            res.moveTo(lastPoint.x,lastPoint.y)
            for (it in this) {
                res.lineTo(it.x, it.y)
            }
            lastPoint = last()
            res.setLastPoint(lastPoint.x, lastPoint.y)
        }
        return res
    }

    companion object {

        /**
         * LEFT_TOP_RIGTH_BOTTOM makes the corner walk start at left-top; any other direction
         * starts at left-bottom.
         */
        fun get(lineStrategy2: LineStrategy2, direction: Direction) : BasicClipPathStrategy2 {
            return BasicClipPathStrategy2(lineStrategy2, direction == Direction.LEFT_TOP_RIGTH_BOTTOM)
        }
    }
}

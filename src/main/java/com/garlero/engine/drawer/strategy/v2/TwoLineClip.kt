/*
 * Builds a clip rectangle inside the given rect that widens from the centre as progress rises. Two
 * parallel lines, vertical or horizontal by the constructor flag, are placed symmetrically about
 * the centre. They are cut by two opposite rect edges, and the four crossing points are joined
 * into a closed path. The same Path instance is reset and returned on every call, so a caller must
 * use it before calling again.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment

/**
 * вертикальное bool - линии пересекаются вертикально, draghorizontal
 */
class TwoLineClip(private val vertical: Boolean = true) : SimpleClipStrategy {

    private val res = Path()

    /**
     * Only the direction of these lines is used, through parallelInPoint.
     */
    private val lineVert = Line(
        PointF(10f, 10f),
        PointF(10f, 20f)
    )
    private val lineHor = Line(
        PointF(10f, 10f),
        PointF(20f, 10f)
    )

    private var dx = 0f
    private var dy = 0f

    override fun getClipPath(rect: RectF, progress: Float): Path {
        return if (vertical) {
            getClipVertical(rect, progress)
        } else {
            getClipHorizontal(rect, progress)
        }
    }

    private fun getClipHorizontal(rect: RectF, progress: Float): Path {
        dy = rect.height() / 2 * progress
        val l1 = lineHor.parallelInPoint(PointF(rect.centerX(), rect.centerY() - dy))
        val l2 = lineHor.parallelInPoint(PointF(rect.centerX(), rect.centerY() + dy))
        val f = Segment(PointF(rect.left, rect.top), PointF(rect.left, rect.bottom))
        val f1 = Segment(PointF(rect.right, rect.top), PointF(rect.right, rect.bottom))
        val p1 = l1.intersectSegment(f)
        val p2 = l1.intersectSegment(f1)
        val p3 = l2.intersectSegment(f1)
        val p4 = l2.intersectSegment(f)
        res.reset()
        res.moveTo(p1)
        res.lineTo(p2)
        res.lineTo(p3)
        res.lineTo(p4)
        res.lineTo(p1)
        res.setLastPoint(p1.x, p1.y)
        return res
    }

    private fun getClipVertical(rect: RectF, progress: Float): Path {
        // dx is half the strip width. For a 200-wide rect at progress 0.5, dx is 50 and the strip
        // covers the middle 100 pixels. At progress 1 it covers the whole rect, and at 0 it has
        // zero width.
        dx = rect.width() / 2 * progress
        val l1 = lineVert.parallelInPoint(PointF(rect.centerX() - dx, rect.centerY()))
        val l2 = lineVert.parallelInPoint(PointF(rect.centerX() + dx, rect.centerY()))
        val f = Segment(PointF(rect.left, rect.top), PointF(rect.right, rect.top))
        val f1 = Segment(PointF(rect.left, rect.bottom), PointF(rect.right, rect.bottom))
        val p1 = l1.intersectSegment(f1)
        val p2 = l1.intersectSegment(f)
        val p3 = l2.intersectSegment(f)
        val p4 = l2.intersectSegment(f1)
        res.reset()
        res.moveTo(p1)
        res.lineTo(p2)
        res.lineTo(p3)
        res.lineTo(p4)
        res.lineTo(p1)
        res.setLastPoint(p1.x, p1.y)
        return res
    }

}

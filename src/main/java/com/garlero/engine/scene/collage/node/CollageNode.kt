package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Bundle

sealed class CollageNode {

    /**
     * Clipped path of rectangle of drawer. Its boundary is two [com.garlero.engine.geometry.Line]s
     * and two lines of the whole field.
     */
    val clipPath = Path()

    /**
     * You may want to check instersection with clip bounds to perform fast check
     * But not every rectanlge has it bounds points inside bounds rect
     * For example, laser rectangle has bounding bounds points but clip bounds is (0,0,0,0)
     * */
    val clipBounds = RectF()

    /**
     * Region of [clipPath]
     * */
    protected val clipRegion = Region()

    protected val bufRegion = Region()

    private val lastInputBounds = RectF()
    private val lastInputRegion = Region()

    /**
     * Do main geometry here
     * */
    open fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        clipPath.reset()
        clipPath.addRect(bounds, Path.Direction.CW)
        // setPath clips the rectangle to parentRegion, and the INTERSECT below repeats that limit
        // explicitly.
        clipRegion.setPath(clipPath, parentRegion)
        clipRegion.op(parentRegion, Region.Op.INTERSECT)
        // The path is rebuilt from the region boundary, so it matches hit testing exactly instead
        // of the raw input rectangle.
        clipPath.set(clipRegion.boundaryPath)
        // Clip bounds are (0,0,0,0) when the rectangle misses the parent region entirely.
        clipBounds.set(clipRegion.bounds)
        lastInputBounds.set(bounds)
        lastInputRegion.set(parentRegion)

    }

    open fun hitClipRegion(x: Float, y: Float): CollageNode? {
        // Coordinates are truncated to whole pixels, e.g. 10.9 tests pixel 10.
        return if (clipRegion.contains(x.toInt(), y.toInt())) this else null
    }

    open fun isDirty(): Boolean = false

    open fun traverseClipPath(action: (Path) -> Unit) {
        action(clipPath)
    }

    open fun restoreBasic(b: Bundle) {}
    open fun saveBasic(b: Bundle) {}

    abstract fun draw(c: Canvas)

    open fun containsNode(node: CollageNode): Boolean {
        // Leaf nodes match only themselves; containers override this to search children.
        return this == node
    }

    open fun setEditActive(isActive: Boolean) {}
}

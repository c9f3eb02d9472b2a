/*
 * Wraps one NodeDrawer as a collage leaf: the base class computes clipPath and clipBounds, which
 * are then handed to the drawer through doWhenRectChanged with drawerRect. draw then paints the
 * drawer inside clipPath unless dontClip is set. An optional fakePathNode is laid out with the
 * same inputs and its path is added to traverseClipPath, but this node never draws it.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.Log

import com.garlero.engine.drawer.strategy.v2.doWhenRectChanged

/**
 * Draw single [NodeDrawer] inside clip bounds
 * */
internal class BasicRectCollageNode(
    drawer: NodeDrawer,
    private val fakePathNode: CollageNode? = null
) : CollageNode() {

    var drawer: NodeDrawer = drawer
        private set
    private val drawerRect = RectF()

    /**
     * When true, draw paints the drawer with no clip, so its output can reach past clipPath.
     */
    internal var dontClip = false

    private val TAG = "BasicRectCollageNode"
    /**
     * Gives the new drawer the current clipBounds at once, and zeroes drawerRect so it no longer
     * holds the previous drawer's rect.
     */
    fun setNewDrawer(d: NodeDrawer) {
        Log.d(TAG, "setNewDrawer() called with: d = $d")
        drawer = d
        drawerRect.set(0f, 0f, 0f, 0f)
        drawer.bounds.set(clipBounds)
    }

    override fun setEditActive(isActive: Boolean) {
        (drawer as? ImageNodeDrawer)?.setEditActive(isActive)
    }

    override fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        // Must run first: it fills clipBounds, which the drawer bounds below are read from.
        super.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)
        clipBounds.doWhenRectChanged(drawerRect) {
            drawer.setBounds(clipBounds)
        }
        fakePathNode?.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)
    }

    override fun traverseClipPath(action: (Path) -> Unit) {
        super.traverseClipPath(action)
        fakePathNode?.traverseClipPath(action)
    }

    override fun draw(c: Canvas) {
        val shouldClip = dontClip.not()
        if (shouldClip) {
            // save returns the stack depth, and restoring to it in finally removes the clip even
            // if the drawer throws.
            val saveRestore = c.save()
            c.clipPath(clipPath)
            try {
                drawer.draw(c)
            } finally {
                c.restoreToCount(saveRestore)
            }
        } else {
            drawer.draw(c)
        }
    }
}

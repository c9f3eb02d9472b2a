/*
 * A collage node that splits its area between two child nodes along a dividing segment. When
 * bounds are computed, the base class sets this node's clip bounds and region. The segment is then
 * refreshed, a clip path is built for each side and limited to this node's clip region, and the
 * result is passed down to each child. A hash of the inputs lets unchanged layouts skip the work.
 * A draggable helper moves the division point along the segment, and drawing, hit tests, path
 * traversal, edit state and save/restore all recurse into both children.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.garlero.engine.drawer.strategy.v2.BasicClipPathStrategy2
import com.garlero.engine.drawer.strategy.v2.LineStrategy2
import com.garlero.engine.geometry.Segment
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElementHelper

class CompositeCollageNode(val firstNode : CollageNode,
                           val secondNode :CollageNode,
                           lineStrategy: LineStrategy2,
                           private val refreshSegment : RefreshProgressSegmentStrategy,
                           private var divisionProgress : Float = .5f
): CollageNode(){

    private var doWhenBoundsComputed :(()->Unit)? = null

    // Runs the action once, after the next bounds computation
    fun doWhenBoundsComputed(action : CompositeCollageNode.()->Unit){
        // The wrapper clears the field after running, so later computations skip it; calling again
        // before then replaces the pending action.
        doWhenBoundsComputed = {
            action()
            doWhenBoundsComputed = null
        }
    }

    private val clipStrategy = BasicClipPathStrategy2(lineStrategy)

    private val bufPath = Path()
    private val segment = Segment()

    private val cacher = Cacher()

    override fun isDirty(): Boolean {
        // Dirty when the cache was never filled or was reset, or when either child is dirty.
        return cacher.isDirty() or firstNode.isDirty() or secondNode.isDirty()
    }

    override fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        // The block runs only when something is dirty or the hash of bounds, region and progress
        // differs from the last call.
        cacher.doWhenChanged(isDirty(), bounds, parentRegion, progress){

            super.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)

            // The segment must match the current clip bounds before any side path is built or the
            // helper is placed.
            refreshSegment.refresh(segment, clipBounds)

            bufPath.reset()
            // The boolean picks the side. Region.setPath limits the region to the path within
            // clipRegion, and the child gets a copy of its bounds.
            bufPath.set(clipStrategy.getClipPath(clipBounds, divisionProgress, true, segment ))
            bufRegion.setPath(bufPath, clipRegion)
            firstNode.computeClipPathAndBounds(RectF(bufRegion.bounds), bufRegion, divisionProgress, spacing)

            bufPath.reset()
            bufPath.set(clipStrategy.getClipPath(clipBounds, divisionProgress, false, segment ))
            bufRegion.setPath(bufPath, clipRegion)
            secondNode.computeClipPathAndBounds(RectF(bufRegion.bounds), bufRegion, divisionProgress, spacing)

            // This runs after both children are laid out, so the action sees final bounds.
            doWhenBoundsComputed?.invoke()

            // Keeps the helper on the division point after the segment may have moved.
            helper?.translateTo(segment.getProgressPoint(divisionProgress))
        }
    }

    override fun hitClipRegion(x: Float, y: Float): CollageNode? {
        // Children are checked first, so the deepest hit node wins; this node's own region is the
        // fallback.
        return firstNode.hitClipRegion(x, y)
            ?: secondNode.hitClipRegion(x, y)
            ?: super.hitClipRegion(x, y)
    }

    override fun draw(c: Canvas) {
        firstNode.draw(c)
        secondNode.draw(c)
    }

    override fun traverseClipPath(action: (Path)->Unit) {
        firstNode.traverseClipPath(action)
        secondNode.traverseClipPath(action)
    }

    override fun saveBasic(b: Bundle) {
        super.saveBasic(b)
        b.putFloat("progress", divisionProgress)

        val b1 = Bundle()
        firstNode.saveBasic(b1)
        b.putBundle("first", b1)

        val b2 = Bundle()
        secondNode.saveBasic(b2)
        b.putBundle("second", b2)
    }

    override fun restoreBasic(b: Bundle) {
        super.restoreBasic(b)
        // A missing key falls back to the default even split.
        divisionProgress = b.getFloat("progress", .5f)

        val b1 = b.getBundle("first")
        b1?.let {
            firstNode.restoreBasic(it)
        }

        val b2 = b.getBundle("second")
        b2?.let {
            secondNode.restoreBasic(it)
        }
    }

    private var helper : BasicStageElement.ElementHelper? = null

    /**
     * Each call replaces the stored helper, which is then moved on every recomputation.
     */
    fun getHelper(helperDrawableGetter : () -> Drawable?) : BasicStageElement.ElementHelper{
        val initCoord = segment.getProgressPoint(divisionProgress)
        helper = object : BasicStageElement.ElementHelper(initCoord.x, initCoord.y){
            override fun createStageHelper(x: Float, y: Float): StageElementHelper {
                return Helper(this)
            }

            override fun drawHelperIcon(canvas: Canvas, b: RectF) {
                // When the getter returns null, the base icon is drawn instead.
                val ico = helperDrawableGetter.invoke()
                if(ico != null){
                    ico.setBounds(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
                    ico.draw(canvas)
                }else
                    super.drawHelperIcon(canvas, b)
            }
        }
        return helper!!
    }

    override fun setEditActive(isActive: Boolean) {
        firstNode.setEditActive(isActive)
        secondNode.setEditActive(isActive)
    }

    override fun containsNode(node: CollageNode): Boolean {
        return firstNode.containsNode(node) || secondNode.containsNode(node)
    }

    inner class Cacher(){
        private var lastHash : Int = 0
        private var curHash : Int = 0

        fun doWhenChanged(dirty : Boolean, bounds : RectF, parentRegion : Region, progress : Float, action : ()->Unit){
            // For example, progress 0.5 adds 500000, so progress changes as small as one millionth
            // alter the hash.
            curHash = bounds.hashCode() + parentRegion.hashCode() + (progress*1000000).toInt()
            if(dirty || curHash != lastHash){
                action()
            }
            // Stored even when the action was skipped, so the next call compares against these
            // inputs.
            lastHash = curHash
        }

        fun reset(){
            // Zero means "never computed": isDirty turns true and the next doWhenChanged
            // recomputes.
            lastHash = 0
        }

        internal fun isDirty() = lastHash == 0
    }

    inner class Helper(private val elementHelper: BasicStageElement.ElementHelper) : StageElementHelper(){

        override fun onHelperStart(x: Float, y: Float) {
            this@CompositeCollageNode.setEditActive(true)
        }

        override fun onHelperFinish(x: Float, y: Float) {
            this@CompositeCollageNode.setEditActive(false)
        }

        override fun onProgress(x: Float, y: Float) {
            // The touch point is projected onto the segment and clamped; a raw 0.95 becomes 0.9,
            // and 0.02 becomes 0.1.
            divisionProgress = segment.getProgress(PointF(x, y)).coerceAtLeast(.1f).coerceAtMost(.9f)

            // divisionProgress is not part of the hash (the progress argument there is the
            // parent's), so a reset is needed to force the split to recompute.
            cacher.reset()

            val coord = segment.getProgressPoint(divisionProgress)

            // The handle snaps to the clamped point on the segment, not the raw touch position.
            elementHelper.translateTo(coord.x, coord.y)
        }
    }
}

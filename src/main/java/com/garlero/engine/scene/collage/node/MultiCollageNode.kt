/*
 * Splits one collage area among several child nodes using division points, which are progress
 * values along a Segment, and passes drawing, hit tests, edit state and save/restore on to the
 * children in list order. computeClipPathAndBounds first lets the base class compute this node's
 * clip and fits the segment to clipBounds. It then carves the clip region into consecutive pieces,
 * one per child. A Cacher skips this work unless the inputs change or a reset marks it dirty. A
 * draggable helper sits on the segment at each division point; dragging one moves its point
 * between its neighbours and resets the cache.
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
import com.garlero.engine.geometry.Line
import com.garlero.engine.geometry.Segment
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElementHelper
import com.garlero.engine.scene.collage.CollageElement

class MultiCollageNode(
    val nodes: List<CollageNode>,
    lineStrategy: LineStrategy2,
    private val refreshSegment: RefreshProgressSegmentStrategy,
    progress: Array<Float> = Array(nodes.size - 1) { (it + 1) * (1f / nodes.size) }
) : CollageNode() {

    private val clipStrategy = BasicClipPathStrategy2(lineStrategy)
    private val bufPath = Path()
    private val segment = Segment()
    // Holds one point per boundary between neighbouring children; Helper.onProgress keeps each
    // dragged point between its neighbours.
    private var divisionProgressPoints: Array<Float> =
        Array(nodes.size - 1) { (it + 1) * (1f / nodes.size) }

    private val tempRegion = Region()

    // Must stay below the divisionProgressPoints declaration, since initializers and init blocks
    // run in source order; it copies the given points over the defaults.
    init {
        progress.copyInto(divisionProgressPoints)
    }

    private val cacher = Cacher()

    private val computeBufRect = RectF()

    private var doWhenBoundsComputed: (() -> Unit)? = null

    // Registers a one-shot action, run with this node as receiver after the next recomputation. It
    // clears itself after running, and a new registration replaces one that has not run yet.
    fun doWhenBoundsComputed(action: MultiCollageNode.() -> Unit) {
        doWhenBoundsComputed = {
            action()
            doWhenBoundsComputed = null
        }
    }

    // Dirty when the cache was never filled or was reset, or when any child reports dirty; the
    // fold with or asks every child.
    override fun isDirty(): Boolean =
        cacher.isDirty or nodes.fold(false) { acc, collageNode -> acc or collageNode.isDirty() }

    override fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        // The block runs only when isDirty() is true or when the hash of bounds, parent region,
        // progress and points differs from the last call.
        cacher.doWhenChanged(
            isDirty(),
            bounds,
            parentRegion,
            progress
        ) {
            super.computeClipPathAndBounds(
                bounds,
                parentRegion,
                progress,
                spacing
            )
            // The segment must be fitted to clipBounds before the getClipPath and getProgressPoint
            // calls below use it.
            refreshSegment.refresh(segment, clipBounds)
            // tempRegion holds the area not yet handed out; it starts as the whole clip region.
            tempRegion.set(clipRegion)
            // Example with three children and points [1/3, 2/3]: child 0 gets the false side of
            // 1/3, and tempRegion becomes the true side of 1/3. Child 1 gets the false side of 2/3
            // within that, and tempRegion becomes the true side of 2/3. After the loop, the last
            // child gets that remainder.
            nodes.forEachIndexed { i, node ->
                if (i != nodes.size - 1) {
                    // не последний элемент, режем по сегменту и продолжаем дальше
                    bufPath.reset()
                    bufPath.set(
                        clipStrategy.getClipPath(
                            clipBounds,
                            divisionProgressPoints[i],
                            // вне?
                            false,
                            segment
                        )
                    )
                    // Region.setPath intersects the side path with the remaining area, and the
                    // child gets that region's bounding box as its bounds and its own division
                    // point as progress.
                    bufRegion.setPath(bufPath, tempRegion)
                    computeBufRect.set(bufRegion.bounds)
                    node.computeClipPathAndBounds(
                        computeBufRect,
                        bufRegion,
                        divisionProgressPoints[i],
                        spacing
                    )
                    // исключаем текущий регион из parentRegion
                    tempRegion.setPath(
                        clipStrategy.getClipPath(
                            clipBounds,
                            divisionProgressPoints[i],
                            // внутри?
                            true,
                            segment
                        ),
                        parentRegion
                    )
                }
            }
            // The last child takes the true side of the last point, clipped to the area left by
            // the loop.
            bufPath.reset()
            bufPath.set(
                clipStrategy.getClipPath(
                    clipBounds,
                    divisionProgressPoints.last(),
                    true,
                    segment
                )
            )
            bufRegion.setPath(bufPath, tempRegion)
            computeBufRect.set(bufRegion.bounds)
            nodes.last().computeClipPathAndBounds(
                computeBufRect,
                bufRegion,
                divisionProgressPoints.last(),
                spacing
            )
            // Runs the pending one-shot action, then moves the helpers onto the refreshed segment.
            doWhenBoundsComputed?.invoke()
            refreshHelpers()
        }
    }

    // Children are asked in list order and the first non-null hit wins; the base class is asked
    // only when no child hits.
    override fun hitClipRegion(x: Float, y: Float): CollageNode? {
        nodes.forEach {
            val inner = it.hitClipRegion(x, y)
            if (inner != null) {
                return inner
            }
        }
        return super.hitClipRegion(x, y)
    }

    // Children paint in list order, so later ones draw over earlier ones; this node draws nothing
    // of its own.
    override fun draw(c: Canvas) {
        nodes.forEach { it.draw(c) }
    }

    override fun traverseClipPath(action: (Path) -> Unit) {
        nodes.forEach {
            it.traverseClipPath(action)
        }
    }

    // Child bundles are stored in list order so that restoreBasic can match them by index.
    override fun saveBasic(b: Bundle) {
        super.saveBasic(b)
        b.putFloatArray("divisionProgressPoints", divisionProgressPoints.toFloatArray())
        b.putParcelableArrayList(
            "children",
            ArrayList<Bundle>().also { array ->
                nodes.forEach { node ->
                    array.add(Bundle().also { node.saveBasic(it) })
                }
            }
        )
    }

    // Bundles beyond the child count are ignored, and a shorter saved array overwrites only the
    // leading points. The cache reset forces the next computeClipPathAndBounds to run.
    override fun restoreBasic(b: Bundle) {
        super.restoreBasic(b)
        b.getFloatArray("divisionProgressPoints")?.let {
            it.toTypedArray().copyInto(divisionProgressPoints)
        }
        b.getParcelableArrayList<Bundle>("children")?.forEachIndexed { i, c ->
            nodes.getOrNull(i)?.restoreBasic(c)
        }
        cacher.reset()
    }

    override fun setEditActive(isActive: Boolean) {
        nodes.forEach {
            it.setEditActive(isActive)
        }
    }

    // True when any child reports containing the node; this node itself is not compared.
    override fun containsNode(node: CollageNode): Boolean {
        nodes.forEach {
            if (it.containsNode(node))
                return true
        }
        return false
    }

    // Helpers are matched to points by index; getOrNull skips points that have no helper yet, such
    // as before addHelpers.
    private fun refreshHelpers() {
        divisionProgressPoints.forEachIndexed { i, progress ->
            val point = segment.getProgressPoint(progress)
            helpers.getOrNull(i)?.translateTo(point)
        }
    }

    // Creates one helper per division point at its position on the segment and registers it both
    // on the element and in helpers, so that refreshHelpers can reposition it later.
    fun addHelpers(element: CollageElement, divideLine: Line, helperDrawableGetter: () -> Drawable?) {
        divisionProgressPoints.forEachIndexed { i, progress ->
            segment.getProgressPoint(progress).let { point ->
                val helper = ElementHelper(point.x, point.y, helperDrawableGetter, i)
                helper.rotation = divideLine.getHelperRotation() + 90
                // Shown only when point i borders child b, which holds the active node, that is,
                // when i is b-1 or b. With three children: active child 1 shows points 0 and 1,
                // child 0 shows point 0, and child 2 shows point 1. An active node outside all
                // children gives b = -1 and hides every helper.
                helper.shouldShowHelper = {
                    val activeNode = element.activeNode
                    if (activeNode == null) {
                        false
                    } else {
                        // показываем хелпер только для точек, граничащих с активной нодой
                        // (слева или справа от неё)
                        val a = i
                        val b =
                            nodes.indexOfFirst { node -> node.containsNode(activeNode) }
                        a >= b - 1 && a <= b
                    }
                }
                element.addHelper(helper)
                helpers.add(helper)
            }
        }
    }

    private var helpers = ArrayList<BasicStageElement.ElementHelper>()

    private inner class ElementHelper(
        x: Float,
        y: Float,
        private val helperDrawableGetter: () -> Drawable?,
        private val index: Int
    ) : BasicStageElement.ElementHelper(x, y) {
        override fun createStageHelper(x: Float, y: Float): StageElementHelper =
            Helper(this, index)

        // Draws the supplied drawable stretched to b. The base icon is drawn only when the getter
        // returns null, because draw returns Unit and so never reaches the elvis.
        override fun drawHelperIcon(canvas: Canvas, b: RectF) {
            helperDrawableGetter()
                ?.apply {
                    setBounds(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
                }
                ?.draw(canvas)
                ?: kotlin.run {
                    super.drawHelperIcon(canvas, b)
                }
        }

    }

    private inner class Helper(
        private val elementHelper: BasicStageElement.ElementHelper,
        private val index: Int
    ) : StageElementHelper() {

        /**
         * Drag start and finish toggle edit state on this whole node, which passes it on to every
         * child.
         */
        override fun onHelperStart(x: Float, y: Float) {
            setEditActive(true)
        }

        override fun onHelperFinish(x: Float, y: Float) {
            setEditActive(false)
        }

        /**
         * Clamps the touch progress between the neighbouring points, using 0 and 1 at the ends, so
         * the points keep their order. With points [0.33, 0.66], dragging point 1 to 0.2 yields
         * 0.33.
         */
        override fun onProgress(x: Float, y: Float) {
            val minP = divisionProgressPoints.let { it.getOrNull(index - 1) ?: 0f }
            val maxP = divisionProgressPoints.let { it.getOrNull(index + 1) ?: 1f }
            val progress =
                segment.getProgress(PointF(x, y))
                    .coerceAtLeast(minP)
                    .coerceAtMost(maxP)
            // The array is changed in place, which leaves its identity-based hashCode unchanged,
            // so the cache reset below is what makes the next layout pass recompute.
            divisionProgressPoints[index] = progress
            segment.getProgressPoint(progress).let { point ->
                elementHelper.translateTo(point.x, point.y)
            }
            cacher.reset()
        }
    }

    // Remembers a hash of the last layout inputs so that unchanged passes can be skipped; a
    // lastHash of 0 means nothing is cached.
    inner class Cacher {

        private var curHash = 0
        private var lastHash = 0

        fun doWhenChanged(
            dirty: Boolean,
            bounds: RectF,
            parentRegion: Region,
            progress: Float,
            action: () -> Unit
        ) {
            // Sums the input hashes. Progress is scaled by 1,000,000 and truncated, so 0.5 adds
            // 500000 and changes smaller than one millionth go unseen.
            curHash = bounds.hashCode() + parentRegion.hashCode() + (progress * 1000000).toInt() + divisionProgressPoints.hashCode()

            if (dirty || curHash != lastHash)
                action()

            lastHash = curHash
        }

        /**
         * Zeroing lastHash makes isDirty true and makes the next doWhenChanged run its action.
         */
        fun reset() {
            lastHash = 0
        }

        internal val isDirty: Boolean
            get() = lastHash == 0
    }

}

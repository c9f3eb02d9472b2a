/*
 * Shows a photo collage as one stage element. A tree of CollageNode cells sits inside a frame that
 * is inset from the element rect, and each cell paints through one of the shared drawers.
 * setCollageNode builds the tree from a CollageLayout and the drawers list. Every drawSimple call
 * recomputes the cell clip paths, draws cell content, cuts the borders out and composites the
 * background behind the cells. Taps choose an active cell or a swap candidate, and while a cell is
 * active, translate, rotate and scale act on that cell's drawer matrix instead of the element.
 * Node layout state is saved to Base64 and read back by readFrom, but it only reaches the tree
 * when restoreNodeConfig runs after a node exists.
 */
package com.garlero.engine.scene.collage

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.toRect
import androidx.core.graphics.withSave
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.centerCropOnto
import com.garlero.engine.geometry.transformPoint
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.CollageNodeFactory
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.wrapInSVG
import com.garlero.engine.scene.collage.parser.SimpleCollageLayoutDescriptor
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.toModel
import com.garlero.engine.scene.text.toSerializable

/**
 * drawersSource defaults to two plain color drawers. transparentCells switches the background
 * compositing from DST_ATOP to XOR, which turns the cells into holes in the background.
 */
class CollageElement(
    private val nodeImageloader: StickerLoader,
    drawersSource: List<NodeDrawer> = arrayListOf(ColorNodeDrawer(Color.RED), ColorNodeDrawer(Color.GREEN)),
    x: Float = 0f,
    y: Float = 0f,
    w: Float = 800f,
    h: Float = 1000f,
    private val transparentCells: Boolean = false
) : BasicStageElement(x, y) {

    private val TAG = "CollageElement"

    init {
        Log.d(TAG, "Drawers input is ${drawersSource.size}")
    }

    /**
     * Mutable copy of the caller's list, so createNodeDrawer can append to it. The same list
     * instance is handed to every node tree built by the factory.
     */
    private val drawers = arrayListOf<NodeDrawer>().apply {
        addAll(drawersSource)
    }

    val drawerCount get() = drawers.size
    /**
     * Kept in step by the activeNode setter, and cleared when the selection is cleared.
     */
    var activeImageNodeDrawer: ImageNodeDrawer? = null
        set(value) {
            field = value
        }
    private val drawFrameRect = RectF()
    /**
     * With alpha 0 and DST_IN, anything drawn with this paint multiplies the layer by zero alpha,
     * so strokes along clip paths erase pixels and leave transparent border gaps. drawSimple
     * briefly switches it to FILL to clear the whole rect.
     */
    private val pathBorderPaint = Paint().apply {
        color = Color.TRANSPARENT
        strokeWidth = 16f
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Its shader and xfermode are filled in lazily by drawSimple.
     */
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    private val selectedCellPaint = Paint().apply {
        color = Color.YELLOW
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    /**
     * Dashed outline, 15 on and 20 off, for cells that can still be picked as a swap target.
     */
    private val swapCandidatePaint = Paint().apply {
        color = Color.parseColor("#F56470")
        strokeWidth = 4f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(15f, 20f), 0f)
    }

    /**
     * Solid outline in the same color for the chosen swap candidate.
     */
    private val swapActiveCandidatePaint = Paint().apply {
        color = Color.parseColor("#F56470")
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    /**
     * DST_ATOP keeps the existing cell pixels and fills the source only where the layer is empty,
     * so the background shows behind cells and through the border gaps. XOR instead clears the
     * spots where both the background and a cell are opaque.
     */
    private val xfermodeAtop = PorterDuffXfermode(if (transparentCells) PorterDuff.Mode.XOR else PorterDuff.Mode.DST_ATOP)
    /**
     * Changes both the stroke that cuts the borders and the frame inset, so the cells shrink as
     * the border grows.
     */
    var borderWidth = 10f
        set(value) {
            field = value
            pathBorderPaint.strokeWidth = value
            computeBounds()
        }

    init {
        // With the defaults this gives (0,0,800,1000). The inset frame below then uses the initial
        // border of 10.
        rect.set(x, y, w + x, h + y)
        computeBounds()
    }

    /**
     * Registers a new image drawer in the shared list and returns it. Node trees built by
     * setCollageNode after this call are given the longer list.
     */
    fun createNodeDrawer(id: Int): NodeDrawer {
        Log.d(TAG, "createNodeDrawer() called with ID $id")
        val drawer = ImageNodeDrawer(nodeImageloader, id)
        drawers.add(drawer)
        return drawer
    }

    // The frame is inset by half the border so the border stroke stays inside the element rect.
    private fun computeBounds() {
        drawFrameRect.set(rect)
        // Example: rect (0,0,800,1000) with border 10 gives a frame of (5,5,795,995).
        drawFrameRect.inset(borderWidth / 2, borderWidth / 2)
    }

    fun setDimension(w: Float, h: Float) {
        // Keeps the top-left corner and changes only the size. Clip paths follow on the next draw,
        // because drawCollage recomputes them.
        rect.set(rect.left, rect.top, rect.left + w, rect.top + h)
        computeBounds()
    }

    /**
     * Computes the clip paths with the same arguments drawCollage uses, so cell bounds exist
     * before the first frame is drawn.
     */
    fun calculateFirstBounds() {
        region.set(drawFrameRect.toRect())
        node.computeClipPathAndBounds(drawFrameRect, region, 0.5f, borderWidth)
    }

    /**
     * A BasicRectCollageNode reports (true, isImageDrawer). Any other non-null node is stored
     * without a notification. Null ends swap mode, drops the candidate and reports (false, false)
     * unless resetActive asked for silence.
     */
    internal var activeNode: CollageNode? = null
        set(value) {
            field = value
            if (value is BasicRectCollageNode) {
                if (value.drawer is ImageNodeDrawer) {
                    activeImageNodeDrawer = value.drawer as ImageNodeDrawer
                    activeNodeListener?.onNewActiveNode(true, true)
                } else {
                    activeNodeListener?.onNewActiveNode(true, false)
                }
            }
            if (value == null) {
                activeImageNodeDrawer = null
                isSwapModeEnabled = false
                swapCandidate = null
                if (!blockNotifyingNodeListener) {
                    activeNodeListener?.onNewActiveNode(false, false)
                }
            }
        }

    /**
     * Setting a color discards any background drawable, so the most recently set color wins. The
     * size receiver is zeroed so drawSimple rebuilds the gradient.
     */
    var backgroundColor = ElementColorModel(Color.GRAY)
        set(value) {
            field = value
            backgroundDrawable = null
            sizeColorReceiver.set(0f, 0f)
        }

    var dividerDrawable: Drawable? = null

    /**
     * Zeroes the same receiver, which makes the background paint pass run again on the next draw.
     */
    var backgroundDrawable: Drawable? = null

        set(value) {
            field = value
            sizeColorReceiver.set(0f, 0f)
        }

    /**
     * Element helpers are hidden for as long as swap mode is on. The listener is told after the
     * field changes.
     */
    var isSwapModeEnabled = false
        set(value) {
            setHelpersVisibility(!value)
            field = value
            swapModeListener?.swapModeChanged(value)
        }
    var swapModeListener: SwapModeListener? = null

    /**
     * Listeners only learn whether a candidate exists, not which one it is.
     */
    private var swapCandidate: CollageNode? = null
        set(value) {
            field = value
            activeSwapCandidateListener?.onActiveCandidateChanged(value != null)
        }

    var activeSwapCandidateListener: ActiveSwapCandidateListener? = null
    var activeNodeListener: ActiveNodeListener? = null

    /**
     * Returns the active image drawer. Otherwise it returns the first drawer, but only if that
     * drawer is an ImageNodeDrawer, so a leading color drawer yields null.
     */
    fun getFirstMoreAcceptableImageNodeDrawer(): ImageNodeDrawer? =
        activeImageNodeDrawer ?: drawers.firstOrNull() as? ImageNodeDrawer

    /**
     * Everything is drawn into an offscreen layer, so the DST_IN and DST_ATOP modes only combine
     * pixels of this element. The order is: clear the rect, draw the cells, cut the borders, then
     * draw the background behind.
     */
    override fun drawSimple(canvas: Canvas, time: Long) {
        canvas.saveLayer(null, layerPaint)

        // FILL makes the DST_IN paint clear the whole rect. STROKE is restored right after,
        // because drawCollage strokes the borders with this same paint.
        pathBorderPaint.style = Paint.Style.FILL
        if (backgroundColor.opacity != 0f) {
            canvas.drawRect(rect, pathBorderPaint)
        }
        pathBorderPaint.style = Paint.Style.STROKE

        // Rebuilds the background paint only when the size receiver marks a change, not on every
        // frame.
        rect.doWhenSizeChanged(sizeColorReceiver) {
            // The transparent-cells case paints solid white through XOR: the result is white
            // around the cells, with the cells themselves cut out.
            if (transparentCells &&  backgroundColor.color == Color.TRANSPARENT) {
                backgroundPaint.shader = null
                backgroundPaint.color = Color.WHITE
            } else {
                // Vertical gradient from top to bottom. When toColor is null, both ends use the
                // same color and the fill is flat.
                backgroundPaint.shader = LinearGradient(rect.left, rect.top, rect.left, rect.bottom, backgroundColor.color, backgroundColor.toColor ?: backgroundColor.color, Shader.TileMode.CLAMP)
            }
            backgroundPaint.xfermode = xfermodeAtop

        }
        // Cells go into the layer first, so the background drawn after them with DST_ATOP ends up
        // underneath.
        drawCollage(canvas, drawFrameRect)
        if (backgroundColor.opacity != 0f) {
            // Only a BitmapDrawable gets the compositing mode and alpha. Its bounds are
            // center-cropped to the element size, rounded outward to whole pixels, and clipped to
            // the element rect.
            backgroundDrawable?.also {
                ((it as? BitmapDrawable)?.paint)?.xfermode = xfermodeAtop
                ((it as? BitmapDrawable)?.paint)?.alpha = backgroundPaint.alpha
                bufRect.set(0f, 0f, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat())
                bufRect.centerCropOnto(RectF(0f, 0f, rect.width(), rect.height()))
                bufRect.roundOut(rectSimple)
                it.setBounds(rectSimple.left, rectSimple.top, rectSimple.right, rectSimple.bottom)
                canvas.withSave {
                    clipRect(this@CollageElement.rect)
                    it.draw(canvas)
                }
            } ?: canvas.drawRect(rect, backgroundPaint)
        }
        // Composites the layer onto the canvas through layerPaint.
        canvas.restore()
    }

    /**
     * Helpers draw in frame-local coordinates, the same space offsetToClipBounds maps touch points
     * into.
     */
    override fun transformCanvasForHelper(canvas: Canvas, action: (Canvas) -> Unit) {
        canvas.withSave {
            translate(drawFrameRect.left, drawFrameRect.top)
            action.invoke(this)
        }
    }

    /**
     * Mutates and returns the receiver, shifting the point by the frame's top-left corner into the
     * space the clip regions were computed in.
     */
    private fun PointF.offsetToClipBounds(): PointF = apply { set(x - drawFrameRect.left, y - drawFrameRect.top) }
    private val rectSimple = Rect()
    private val layerPaint = Paint()

    private val sizeColorReceiver = PointF()

    /**
     * Helpers belong to the previous tree, so they are dropped before the node is replaced.
     */
    private fun setNode(value: CollageNode) {
        elementHelpers.clear()
        node = value
    }

    /**
     * While the transform is locked, only points inside a cell count as hits. Border gaps and the
     * area outside the frame miss.
     */
    override fun contains(x: Float, y: Float, outset: Float): Boolean {
        return if (isTransformLocked) {
            val realPoint = getRealPoint(x, y).offsetToClipBounds()
            node.hitClipRegion(realPoint.x, realPoint.y) != null
        } else {
            super.contains(x, y, outset)
        }
    }

    /**
     * In swap mode, tapping the active cell keeps the current candidate, and tapping a gap clears
     * it. Otherwise a tap toggles the selection: tapping the active cell again sets it to null.
     * The result is true while a cell is active; otherwise the tap goes to the base class only
     * when the transform is unlocked.
     */
    override fun singleTap(x: Float, y: Float): Boolean {
        val p = getRealPoint(x, y)
        p.offsetToClipBounds()
        val hitNode = node.hitClipRegion(p.x, p.y)
        if (isSwapModeEnabled) {
            if (hitNode != activeNode) {
                swapCandidate = hitNode
            }
        } else {
            activeNode = if (activeNode == hitNode) null else hitNode
        }
        return activeNode != null || (!isTransformLocked && super.singleTap(x, y))
    }
    /**
     * Reused buffer region that is reset from the frame before each clip computation.
     */
    private val region = Region()

    /**
     * Clip paths are recomputed every frame from the bounds. Drawing order: cell content, border
     * cut-outs, dashed outlines for the other cells in swap mode, the active outline, and the
     * candidate outline on top.
     */
    private fun drawCollage(canvas: Canvas, bounds: RectF) {
        val region = region.apply { set(bounds.toRect()) }
        node.computeClipPathAndBounds(bounds, region, 0.5f, borderWidth)
        // One-shot actions run after the clip paths are current, so centering sees the new cell
        // bounds. Each action is cleared after it runs.
        rect.doWhenSizeChanged(drawSizeReceiver) {
            doOnNextSizeChanged?.invoke()
            doOnNextSizeChanged = null
        }
        // setCollageNode zeroes this receiver, which lets the pending node-changed action fire on
        // the next draw.
        rect.doWhenSizeChanged(collageChangedReceiver) {
            doOnNextNodeChanged?.invoke()
            doOnNextNodeChanged = null
        }
        node.draw(canvas)
        if (borderWidth > 0f) {
            node.traverseClipPath {
                canvas.drawPath(it, pathBorderPaint)
            }
        }
        if (isSwapModeEnabled) {
            node.traverseClipPath {
                // Leaves out the active cell and the candidate, which get their own outlines
                // below.
                if(it != activeNode?.clipPath && it != swapCandidate?.clipPath) {
                    canvas.drawPath(it, swapCandidatePaint)
                }
            }
        }
        activeNode?.apply {
            canvas.drawPath(clipPath, selectedCellPaint)
        }
        swapCandidate?.apply {
            canvas.drawPath(clipPath, swapActiveCandidatePaint)
        }
    }

    private var blockNotifyingNodeListener = false
    /**
     * notify=false suppresses only the (false, false) listener call. The flag is cleared again
     * straight after.
     */
    fun resetActive(notify: Boolean = true) {
        if (!notify) blockNotifyingNodeListener = true
        activeNode = null
        blockNotifyingNodeListener = false
    }

    /**
     * Pending actions consumed by drawCollage. Scheduling a new one replaces the one still
     * waiting.
     */
    private var doOnNextSizeChanged: (() -> Unit)? = null
    private var doOnNextNodeChanged: (() -> Unit)? = null
    /**
     * Centers every image drawer on the first draw after the size receiver marks a change.
     */
    fun tryCentrateAfterSizeChanged() {
        doOnNextSizeChanged = {
            drawers.forEach {
                (it as? ImageNodeDrawer)?.tryCentrate()
            }
        }
    }

    /**
     * Same centering, tied to the receiver that setCollageNode resets.
     */
    fun tryCentrateAfterCollageChanged() {
        doOnNextNodeChanged = {
            drawers.forEach {
                (it as? ImageNodeDrawer)?.tryCentrate()
            }
        }
    }

    /**
     * Outlines the element rect in red and the inset frame in blue.
     */
    private inner class DebugLayerDrawer {
        private val mainBorderPaint = Paint().apply {
            color = Color.RED
            strokeWidth = 3f
            style = Paint.Style.STROKE
        }

        private val customBoundsPaint = Paint().apply {
            color = Color.BLUE
            strokeWidth = 3f
            style = Paint.Style.STROKE
        }

        fun draw(canvas: Canvas) {
            canvas.drawRect(this@CollageElement.rect, mainBorderPaint)
            canvas.drawRect(this@CollageElement.drawFrameRect, customBoundsPaint)
        }
    }

    /**
     * Mutates the given point instead of making a copy.
     */
    override fun transformHelperHitPoint(point: PointF): PointF {
        return point.offsetToClipBounds()
    }

    /**
     * Blocks a second swap while the first animation runs. It is set from onAnimationStart.
     */
    private var isAnimating = false
    /**
     * Returns silently unless both the active cell and the candidate are BasicRectCollageNodes
     * holding ImageNodeDrawers. Each image animates toward the other's bounds over 1000 ms, and
     * only at the end do the nodes trade drawers.
     */
    fun swapNodes() {
        if (isAnimating) return
        val activeNode = activeNode as? BasicRectCollageNode ?: return
        val swapCandidate = swapCandidate as? BasicRectCollageNode ?: return
        val activeImageDrawer = activeNode.drawer as? ImageNodeDrawer ?: return
        val candidateImageDrawer = swapCandidate.drawer as? ImageNodeDrawer ?: return
        // Lifts clipping so the images stay visible while they travel outside their own cells.
        activeNode.dontClip = true
        swapCandidate.dontClip = true
        val animatorSet = AnimatorSet().apply {
            play(candidateImageDrawer.animateTo(activeImageDrawer.bounds))
            play(activeImageDrawer.animateTo(candidateImageDrawer.bounds))
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    // Trades the drawers between the two nodes, then clears the no-clip flags, the
                    // candidate, the selection and swap mode.
                    val previousActiveDrawer = activeNode.drawer
                    activeNode.setNewDrawer(swapCandidate.drawer)
                    swapCandidate.setNewDrawer(previousActiveDrawer)
                    (activeNode.drawer as ImageNodeDrawer).replaceIdWith((swapCandidate.drawer as ImageNodeDrawer))
                    activeNode.dontClip = false
                    swapCandidate.dontClip = false
                    this@CollageElement.swapCandidate = null
                    this@CollageElement.activeNode = null
                    isSwapModeEnabled = false
                }

                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        animatorSet.start()
    }

    /**
     * Rewrites a screen-space edit A as T⁻¹·A·T using the element transform T and applies it to
     * the active cell's drawer. Example: with T scaling by 2, a screen translate of 10 becomes a
     * local translate of 5. Returns false when no cell is active, so callers move the whole
     * element instead.
     */
    private fun transformNodeMatrix(action: Matrix.() -> Unit): Boolean {
        activeNode?.apply {
            val transformationMatrix = this@CollageElement.transformationMatrix
            val inversionMatrix = Matrix()
            transformationMatrix.invert(inversionMatrix)
            transformationMatrix.action()
            transformationMatrix.postConcat(inversionMatrix)
            (this as BasicRectCollageNode?)?.apply {
                drawer.matrix.postConcat(transformationMatrix)
            }
            return true
        } ?: return false
    }

    override fun translate(dx: Float, dy: Float) {
        // In swap mode nothing moves. The && short-circuits before the node transform is tried.
        if (!isSwapModeEnabled && !transformNodeMatrix { postTranslate(dx, dy) }) {
            super.translate(dx, dy)
        }
    }

    /**
     * When a cell is active, rotates its drawer matrix about the center of the cell's clip bounds;
     * otherwise rotates the element. Swap mode ignores rotation.
     */
    override fun rotate(angle: Float) {
        if (!isSwapModeEnabled) {
            (activeNode as BasicRectCollageNode?)?.apply {
                val matrix = drawer.matrix
                val bounds = clipBounds
                transformPoint(bounds.centerX(), bounds.centerY(), matrix)
                matrix.postRotate(angle, bounds.centerX(), bounds.centerY())
            } ?: run { super.rotate(angle) }
        }
    }

    /**
     * Reports the active cell's drawer scale when a rect cell is selected, otherwise the element's
     * own scale.
     */
    override fun getScale(): Float {
        return (activeNode as? BasicRectCollageNode)?.drawer?.getScale() ?: get_scale()
    }

    /**
     * Writes to the same target getScale reads from. Swap mode ignores the call.
     */
    override fun setScale(value: Float) {
        if (!isSwapModeEnabled) {
            (activeNode as? BasicRectCollageNode)?.drawer?.apply {
                setScale(value)
            } ?: run { set_scale(value) }
        }
    }

    /**
     * Element decorations are drawn only while no cell is selected.
     */
    override fun decorate(canvas: Canvas, action: Canvas.() -> Unit) {
        if (activeNode == null) super.decorate(canvas, action)
    }

    internal fun addHelper(helper: BasicStageElement.ElementHelper) {
        elementHelpers.add(helper)
    }

    /**
     * Adds the layout, border, background color and drawable, so a change to any of them changes
     * the hash.
     */
    override fun countDrawHashCode(time: Long): Int {
        return super.countDrawHashCode(time) +
            activeLayout.hashCode() +
            borderWidth.hashCode() +
            backgroundColor.hashCode() +
            (backgroundDrawable?.hashCode() ?: 0)
    }

    /**
     * Kept for copy() and for the draw hash.
     */
    private var activeLayout: CollageLayout? = null
    fun setCollageNode(collageLayout: CollageLayout) {
        // Zeroed so the pending node-changed action can fire on the next draw with the new tree.
        collageChangedReceiver.set(0f, 0f)
        activeLayout = collageLayout
        activeNode = null
        bundle.clear()
        // The line-based presets, the partial vertical layout and the cell grid recompute the
        // frame and build from the shared drawers. Pack layouts build without recomputing the
        // frame.
        when(collageLayout) {
            is CollageLayout.VERTICAL,
            is CollageLayout.HORIZONTAL,
            is CollageLayout.ANGLE_LIGHT,
            is CollageLayout.ANGLE_MEDIUM,
            is CollageLayout.ANGLE_HIGH,
            is CollageLayout.VERTICAL_CIRCLED,
            is CollageLayout.VERTICAL_HEARTED,
            is CollageLayout.VERTICAL_STARRED,
            is CollageLayout.VERTICAL_STARRED_BIG,
            is CollageLayout.VERTICAL_70PERCENT,
            is CollageLayout.VERTICAL_30PERCENT,
            is CollageLayout.HORIZONTAL_70PERCENT,
            is CollageLayout.HORIZONTAL_30PERCENT -> {
                computeBounds()
                val collageNodeByLine = CollageNodeFactory.getCollageNodeByLine(
                    collageLayout.line,
                    collageLayout.refreshSegment,
                    drawers,
                    this,
                    collageLayout.progress
                )
                // A non-empty customClipSVG wraps the built tree in an SVG clip; otherwise the
                // tree is used as built.
                setNode(if (!collageLayout.customClipSVG.isNullOrEmpty()) collageNodeByLine.wrapInSVG(
                    collageLayout.customClipSVG
                ) else collageNodeByLine)
            }
            is CollageLayout.CollageLayoutVertical -> {
                computeBounds()
                val collageNodeByLinePartial = CollageNodeFactory.getCollageNodeByLinePartial(
                    collageLayout.line,
                    collageLayout.invisibleLine,
                    collageLayout.refreshSegment,
                    collageLayout.invisibleRefreshSegment,
                    drawers,
                    this,
                    collageLayout.progress,
                    collageLayout.swap
                )
                setNode(if (!collageLayout.customClipSVG.isNullOrEmpty()) collageNodeByLinePartial.wrapInSVG(
                    collageLayout.customClipSVG
                ) else collageNodeByLinePartial)
            }
            is CollageLayout.CollageLayoutCell -> {
                computeBounds()
                setNode(CollageNodeFactory.getCollageNodedCelled(drawers, this, collageLayout.swap))
            }
            is CollageLayout.COLLAGE_PACK -> {
                setNode(collageLayout.collagePack.buildNodeFor(this, drawers, collageLayout.id))
            }
        }
    }

    /**
     * Only ImageNodeDrawers are serialized, so color drawers are lost. The node's basic state goes
     * into a Bundle, which is marshalled through a Parcel and Base64-encoded without line breaks.
     */
    fun getSerializable(): CollageElementSerializable {
        val basic = basicSerializable
        val serializableBackground = backgroundColor.toSerializable()
        val list = drawers.mapNotNull { (it as? ImageNodeDrawer)?.serialize() }
        val bundle = Bundle()
        node.saveBasic(bundle)
        val _marshall = Parcel.obtain()
        _marshall.writeBundle(bundle)
        val arr = _marshall.marshall()
        val collageConfigData = Base64.encodeToString(arr, Base64.NO_WRAP)
        return CollageElementSerializable(basic, serializableBackground, list, collageConfigData)
    }


    /**
     * Decoded node config held by readFrom until restoreNodeConfig applies it.
     */
    private var savedBundle : Bundle? = null

    /**
     * Call this after the node tree matching the saved layout has been built. Without a saved
     * config it does nothing.
     */
    fun restoreNodeConfig() {
        savedBundle?.also {
            node.restoreBasic(it)
        }
    }

    /**
     * Restores the base state, the frame and the background. Setting backgroundColor also clears
     * any drawable. The node config is only decoded and stored here.
     */
    fun readFrom(data: CollageElementSerializable) {
        restore(data.basic)
        computeBounds()
        backgroundColor = data.backgroundColor.toModel()
        val bundle2 = data.nodeConfig
        Log.d("bbbb", "readFrom: $bundle2")
        val bytes = Base64.decode(bundle2, Base64.NO_WRAP)
        val _unmarshall = Parcel.obtain()

        _unmarshall.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the read position at the end of the data, so it has to be rewound
        // before readBundle.
        _unmarshall.setDataPosition(0)
        _unmarshall.readBundle()?.also {
            savedBundle = it
        }
    }

    /**
     * Image drawers are deep-copied, while other drawers are shared with the original. The copy
     * gets the original's matrix, moved 20 units down.
     */
    fun copy() : CollageElement {
        val collageElement = CollageElement(
            nodeImageloader,
            drawersSource = drawers.map { if (it is ImageNodeDrawer) it.copy() else it },
            w = rect.width(),
            h = rect.height()
        )
        collageElement.matrix.set(matrix)
        collageElement.backgroundColor = backgroundColor
        // Must come after backgroundColor, because the color setter nulls the drawable.
        collageElement.backgroundDrawable = backgroundDrawable
        activeLayout?.let { collageElement.setCollageNode(it) }
        collageElement.tryCentrateAfterCollageChanged()
        collageElement.translate(0f, 20f)
        // Set last, which recomputes the frame of the already-built copy.
        collageElement.borderWidth = borderWidth
        return collageElement
    }

    companion object {
        val DEFAULT_LAYOUT = CollageLayout.VERTICAL

        /**
         * Every saved drawer becomes an ImageNodeDrawer restored from its data. A null list gives
         * an empty drawer list rather than the default color drawers. The node config still needs
         * restoreNodeConfig.
         */
        fun createFrom(data: CollageElementSerializable, loader: StickerLoader): CollageElement {
            val imageNodeDrawers =
                data.drawers?.map { ImageNodeDrawer(loader, 0).also { drawer -> drawer.restore(it) } } ?: arrayListOf()
            return CollageElement(loader, imageNodeDrawers).also {
                it.readFrom(data)
            }
        }
    }
    private val drawSizeReceiver = PointF()
    private val collageChangedReceiver = PointF()
    private val bundle = Bundle()
    private var debugLayer: DebugLayerDrawer? = null

    /**
     * Default tree built over the shared drawers. It is initialized last, after all other fields
     * exist.
     */
    private var node: CollageNode = SimpleCollageLayoutDescriptor(0).buildCollageNode(drawers, this)
}

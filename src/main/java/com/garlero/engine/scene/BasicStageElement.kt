/*
 * Defines the base for stage elements that keep position, scale and rotation in one Matrix applied
 * over a local rectangle. Gestures post translate, rotate and clamped scale steps onto that matrix
 * unless transforms are locked, while hit tests map screen points back through its inverse.
 * Drawing runs only for visible elements inside the time range: it applies the matrix and a mirror
 * matrix, draws the subclass content in an alpha layer with optional rounded clip and shadow, then
 * draws helper handles. Helper gestures go through hitHelper, then helperProgress and
 * helperFinish, which share the helper chosen by hitHelper.
 */
package com.garlero.engine.scene

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.withClip
import androidx.core.graphics.withMatrix
import androidx.core.graphics.withRotation
import androidx.core.graphics.withSave

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.getDx
import com.garlero.engine.geometry.getDy
import com.garlero.engine.geometry.getRealScale
import com.garlero.engine.geometry.outSet
import com.garlero.engine.geometry.transformPoint
import kotlin.math.max
import kotlin.math.min

abstract class BasicStageElement (x: Float, y: Float, var metaData: HashMap<String, String> = hashMapOf()) :
    StageElement {

    override var hidden: Boolean = false
    override var refreshDrawingCallback: (() -> Unit)? = null

    var drawShadow = false
    var isTransformLocked = false

    var roundedCornerRadius = 0f
        set(value) {
            field = value
            // Clears the size kept in sizeReceiver, which draw hands to doWhenSizeChanged before
            // rebuilding the rounded clip path.
            sizeReceiver.set(0f, 0f)
        }

    override val minPointerCount = 1
    override val scaleMAX = 4f
    override val scaleMIN = 0.3f
    private val clipPath = Path()
    private val sizeReceiver = PointF()

    private val transformMatrix = Matrix()
    protected val matrix = Matrix()
    private val invertMatrix = Matrix()
    private val translationPointF = PointF()
    private val arr = FloatArray(9)

    protected open fun getLeftPadding() = 20f
    protected open fun getRightPadding() = 20f
    protected open fun getTopPadding() = 20f
    protected open fun getBottomPadding() = 20f


    protected val rect = RectF(x, y, x + 100f, y + 100f)
    protected val buf = Rect()
    protected val bufRect = RectF()

    private val drawPaint = Paint().apply {
        color = Color.RED
        strokeWidth = 5f
    }

    private val mirrorMatrix = Matrix()
    private var isHelpersActive: Boolean = true


    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setShadowLayer(16f, 0f, 0f, 0x45000000)
        strokeWidth = 1f
        color = Color.TRANSPARENT
    }

    private var alpha = 255

    private var timeRange = 0L..Long.MAX_VALUE

    private var activeHelper: StageElementHelper? = null

    abstract fun drawSimple(canvas: Canvas, time: Long)
    override fun checkBounds(w: Float, h: Float) {}

    protected val elementHelpers = ArrayList<ElementHelper>()

    /**
     * Copies matrix into a reused Matrix, so callers can change the result without moving the
     * element, but each call overwrites the last result.
     */
    private fun getTransformMatrix(): Matrix {
        transformMatrix.set(matrix)
        return transformMatrix
    }

    private fun getInvertMatrix(): Matrix {
        matrix.invert(invertMatrix)
        return invertMatrix
    }

    protected fun set_scale(value: Float) {
        if (isTransformLocked) return
        // The factor is the clamped target divided by getRealScale(matrix), posted about the pivot
        // in screen space; e.g. a target of 5 clamps to 4, and with getRealScale giving 2 the
        // factor is 2.
        val s = max(min(scaleMAX, value), scaleMIN) / getRealScale(matrix)
        val p = getPivotTransformed()
        matrix.postScale(s, s, p.x, p.y)
    }

    protected fun get_scale(): Float {
        return getRealScale(matrix)
    }

    override fun setScale(value: Float) {
        set_scale(value)
    }

    override fun getScale(): Float {
        return get_scale()
    }

    /**
     * Returns a reused PointF that the next call overwrites.
     */
    fun getTranslation(): PointF {
        translationPointF.set(getDx(matrix), getDy(matrix))
        return translationPointF
    }

    override val transformationMatrix: Matrix get() = getTransformMatrix()

    private fun getPivot(): PointF {
        return PointF(rect.centerX(), rect.centerY())
    }

    private fun getPivotTransformed(): PointF {
        getPivot().let {
            return getTransformPoint(it.x, it.y)
        }
    }

    /**
     * Doubling the hash when the element is inside its time range makes the value change as
     * playback enters or leaves that range.
     */
    override fun countDrawHashCode(time: Long): Int {
        matrix.getValues(arr)
        val hash = StageElement.DRAW_HASH_STATIC + arr.contentHashCode()
        return if (hasDrawInTime(time)) {
            hash * 2
        } else {
            hash
        }
    }

    override fun meta(): HashMap<String, String> {
        return metaData
    }

    /**
     * Maps a screen point into local coordinates through the inverse of matrix; mirrorMatrix is
     * not applied.
     */
    override fun getRealPoint(x: Float, y: Float): PointF = transformPoint(x, y, getInvertMatrix())

    protected fun getTransformPoint(x: Float, y: Float) = transformPoint(x, y, matrix)

    fun getBoundsTransformed(r: RectF) {
        r.set(rect)
        matrix.mapRect(r)
    }

    override fun contains(x: Float, y: Float, outset: Float): Boolean {
        val p = getRealPoint(x, y)
        // The point is tested in local space against the local rect after outSet with the outset.
        bufRect.let {
            getBounds(it)
            outSet(it, outset)
            return it.contains(p.x, p.y)
        }
    }

    override fun getBounds(r: RectF) {
        r.set(rect)
    }

    override fun translate(dx: Float, dy: Float) {
        if (isTransformLocked) return
        matrix.postTranslate(dx, dy)
    }

    override fun rotate(angle: Float) {
        if (isTransformLocked) return
        getPivotTransformed().let {
            matrix.postRotate(angle, it.x, it.y)
        }
    }

    /**
     * Sets the receiver paint's alpha, not this element's opacity; 0.5 gives 127.
     */
    fun Paint.setOpacity(o: Float) {
        alpha = (255 * o).toInt()
    }

    fun getDC() = drawPaint
    fun reset() {
        // Moves rect to the origin but keeps its size; mirrorMatrix is left as is.
        matrix.reset()
        rect.offsetTo(0f, 0f)
    }

    fun mirror() {
        // Maps local x to width minus x; with width 100, x 30 becomes 70, and a second call maps
        // it back to 30 while the width stays the same.
        mirrorMatrix.postScale(-1f, 1f)
        mirrorMatrix.postTranslate(rect.width(), 0f)
    }

    protected fun setHelpersVisibility(isVisible: Boolean) {
        isHelpersActive = isVisible
    }

    /**
     * Opacity is stored as 0..255 and truncated; 0.5 gives 127, so the getter returns about 0.498
     * rather than 0.5.
     */
    open var opacity: Float = 1f
        get() = alpha / 255f
        set(value) {
            field = value
            alpha = (255 * value).toInt()
        }

    override fun hasDrawInTime(time: Long): Boolean {
        // Both ends are inclusive.
        return (time <= timeRange.last && timeRange.first <= time)
    }

    fun setTimeRange(range: LongRange) {
        timeRange = range
    }

    fun resetTimeRange() {
        timeRange = 0L..Long.MAX_VALUE
    }

    fun getTimeRange() = timeRange

    final override fun draw(canvas: Canvas, time: Long) {
        if (hidden) return
        if (time !in timeRange) return
        canvas.withMatrix(matrix) {
            canvas.withMatrix(mirrorMatrix) {
                // Content goes into a layer at the stored alpha, so overlapping draws inside it
                // fade as one.
                val count = canvas.saveLayerAlpha(null, alpha)
                if (roundedCornerRadius > 0f) {
                    rect.doWhenSizeChanged(sizeReceiver) {
                        clipPath.reset()
                        clipPath.addRoundRect(rect, roundedCornerRadius, roundedCornerRadius, Path.Direction.CCW)
                    }
                    if (drawShadow) {
                        canvas.drawPath(clipPath, shadowPaint)
                    }
                    canvas.withClip(clipPath) {
                        drawSimple(canvas, time)
                    }
                } else {
                    if (drawShadow) {
                        canvas.drawRect(rect, shadowPaint)
                    }
                    drawSimple(canvas, time)
                }
                canvas.restoreToCount(count)
                // Helpers are drawn after the layer is restored, so they skip the alpha and clip
                // but still follow matrix and mirrorMatrix.
                if (isHelpersActive) {
                    transformCanvasForHelper(canvas) {
                        elementHelpers.forEach {
                            it.draw(canvas)
                        }
                    }
                }
            }
        }
    }

    override fun singleTap(x: Float, y: Float): Boolean {
        return false
    }

    override fun decorate(canvas: Canvas, action: (Canvas) -> Unit) {
        // Only matrix is concatenated here, without mirrorMatrix.
        if (hidden || isTransformLocked) return
        canvas.withSave {
            canvas.concat(this@BasicStageElement.matrix)
            action.invoke(canvas)
        }
    }

    override fun supportLayerChange() = true

    fun restore(data: BasicStageElementSerializable) {
        // Matrix values are applied only when the array holds more than one value; otherwise the
        // current matrix stays.
        if (data.matrix.size > 1) {
            matrix.set(Matrix().apply {
                setValues(data.matrix)
            })
        }
        metaData.clear()
        data.metaData?.entries?.forEach {
            metaData[it.key] = it.value
        }
        // A null time range leaves the current one in place.
        data.timeRange?.let {
            timeRange = it
        }
    }

    val basicSerializable: BasicStageElementSerializable get() {
        val m = FloatArray(9)
        matrix.getValues(m)
        // Metadata is copied into a new map so later edits to the element do not change the
        // snapshot.
        return BasicStageElementSerializable(m, HashMap(metaData), timeRange)
    }

    open fun transformCanvasForHelper(canvas: Canvas, action: (Canvas) -> Unit) {

    }

    open fun transformHelperHitPoint(point: PointF): PointF {
        return point
    }

    fun hitHelper(x: Float, y: Float): Boolean {
        // List order decides which helper wins: the first whose hit test returns a helper becomes
        // active and gets onHelperStart; a miss sets activeHelper to null.
        val hitPoint = transformHelperHitPoint(getRealPoint(x, y))
        activeHelper = elementHelpers.firstNotNullOfOrNull { it.hitHelper(hitPoint.x, hitPoint.y) }
            ?.also { it.onHelperStart(hitPoint.x, hitPoint.y) }
        return activeHelper != null
    }

    fun helperProgress(x: Float, y: Float) {
        // Does nothing when no helper is active; the active helper stays set until the next
        // hitHelper call.
        val realPoint = transformHelperHitPoint(getRealPoint(x, y))
        activeHelper?.onProgress(realPoint.x, realPoint.y)
    }

    fun helperFinish(x: Float, y: Float) {
        val realPoint = transformHelperHitPoint(getRealPoint(x, y))
        activeHelper?.onHelperFinish(realPoint.x, realPoint.y)
    }

    /**
     * Each helper is a 150 by 150 box in the element's helper coordinates that, when hit, creates
     * the StageElementHelper that handles the drag.
     */
    abstract class ElementHelper(posX: Float, posY: Float) {

        private val boundsRect = RectF().also {
            it.set(posX, posY, posX + 150f, posY + 150f)
        }
        private val centerPoint = PointF()
        var rotation = 0f
        var shouldShowHelper: () -> Boolean = { true }

        private val paint = Paint().apply {
            color = Color.BLUE
        }

        fun getBoundsRect() = boundsRect
        fun getCenterPoint() = centerPoint.apply { set(boundsRect.centerX(), boundsRect.centerY()) }
        abstract fun createStageHelper(x: Float, y: Float): StageElementHelper

        fun hitHelper(x: Float, y: Float): StageElementHelper? {
            // Returns null when the helper is hidden or the point falls outside its box.
            return if (shouldShowHelper()) if (boundsRect.contains(x, y)) createStageHelper(x, y) else null else null
        }

        fun draw(canvas: Canvas) {
            if (shouldShowHelper()) {
                canvas.withRotation(rotation, boundsRect.centerX(), boundsRect.centerY()) {
                    drawHelperIcon(canvas, boundsRect)
                }
            }
        }

        open fun drawHelperIcon(canvas: Canvas, rect: RectF) {
            canvas.drawRect(rect, paint)
        }

        fun translate(dx: Float, dy: Float) {
            boundsRect.offset(dx, dy)
        }

        fun translateTo(x: Float, y: Float) {
            // Centres the box on the point; with a 150 box, (200, 200) puts the top left at (125,
            // 125).
            boundsRect.offsetTo(x - boundsRect.width() / 2f, y - boundsRect.height() / 2f)
        }

        fun translateTo(p: PointF) {
            boundsRect.offsetTo(p.x - boundsRect.width() / 2f, p.y - boundsRect.height() / 2f)
        }


    }
}

/*
 * Draws one bitmap inside a rectangular collage cell, placing it with a matrix that maps bitmap
 * pixels onto the canvas. Setting currentImagePath starts a load through the StickerLoader. The
 * loaded bitmap comes back through bitmapLoadCall, which stores it and runs a one-shot
 * onImageLoaded action, such as centering. bounds is the cell rectangle and matrix is the image
 * transform: the layout, centering, scaling, panning, mirroring and animation methods all change
 * matrix, and draw reads it. setEditActive(true) snapshots matrix and bounds, so each setBounds
 * call during editing starts from that snapshot instead of compounding. serialize and restore
 * round-trip the matrix values, path and id, and copy is built from them.
 */
package com.garlero.engine.scene.collage.node

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import androidx.core.graphics.withSave
import com.google.gson.annotations.SerializedName
import com.garlero.engine.geometry.getDx
import com.garlero.engine.geometry.getDy
import com.garlero.engine.geometry.getRealScale
import com.garlero.engine.geometry.getRotationAngle
import com.garlero.engine.scene.sticker.StickerLoader

open class ImageNodeDrawer(
    private val loader: StickerLoader,
    private var id: Int
) : NodeDrawer {

    var currentImagePath: String? = null
        set(value) {
            // Null, empty or unchanged paths start no load, but the field is still stored, so
            // setting null keeps the old bitmap on screen.
            if (!value.isNullOrEmpty() && value != field) {
                loader.load(value, CurrentImagePathCallback, bitmapLoadCall)
            }
            field = value
        }

    override val bounds = RectF()
    override val matrix = Matrix()

    // Cached Creation Tools
    private val bufMatrix = Matrix()
    private val p = Paint()
    private val tmpRect = RectF()
    /**
     * Snapshot taken by setEditActive(true) and reapplied at the start of every setBounds while
     * editing.
     */
    private val beforeActiveMatrix = Matrix()
    private val beforeActiveBounds = RectF()

    protected var currentBitmap: Bitmap? = null
    private var isEditActive = false
    /**
     * Runs the pending onImageLoaded once and then clears it, so a centering request applies only
     * to the first load that completes after it was set.
     */
    private val bitmapLoadCall: (Bitmap) -> Unit = {
        currentBitmap = it
        onImageLoaded?.invoke(it)
        onImageLoaded = null
    }
    private var onImageLoaded: ((Bitmap) -> Unit)? = null

    override fun getNodeId(): Int = id

    private val bufRect = RectF()

    private val TAG = "CollageNodeDrawer"

    /**
     * Limits for setScale's clamp; scaleMAX also caps the extra scale applied in setBounds.
     */
    private val scaleMAX = 4f
    private val scaleMIN = 0.4f

    /**
     * Returns true when rect fails to cover target on any side. For example, rect (10,0,100,100)
     * against target (0,0,100,100) returns true because 10 > 0.
     */
    private fun checkPreventScale(rect: RectF, target: RectF): Boolean {
        if (rect.left > target.left) return true
        if (rect.top > target.top) return true
        if (rect.right < target.right) return true
        if (rect.bottom < target.bottom) return true
        return false
    }

    fun setEditActive(isActive: Boolean) {
        this.isEditActive = isActive
        if (isActive) {
            beforeActiveMatrix.set(matrix)
            beforeActiveBounds.set(bounds)
        }
    }

    override fun setBounds(r: RectF) {
        // While editing, the matrix is reset to the snapshot first, so a drag that calls this
        // repeatedly is measured from the bounds at activation.
        val currentBounds = if (isEditActive) beforeActiveBounds else bounds
        if (isEditActive) matrix.set(beforeActiveMatrix)
        bufMatrix.set(matrix)

        // A degenerate rect is ignored, but only after the matrix may already have been restored
        // from the snapshot.
        if (r.width() <= 0f || r.height() <= 0f) return

        currentBitmap?.let {
            // A zero-width previous bounds (first layout) just adopts r and leaves the image
            // transform untouched.
            if (currentBounds.width() > 0) {
                val dx = currentBounds.centerX() - r.centerX()
                val dy = currentBounds.centerY() - r.centerY()

                val widthScale = r.width() / currentBounds.width()
                val heightScale = r.height() / currentBounds.height()
                // If the width is unchanged the height ratio drives the scale, otherwise the width
                // ratio does. The cap keeps the total scale at or below scaleMAX. Example: 200x300
                // to 200x450 gives 1.5; with getScale() at 3 the cap of 4/3 wins.
                val scale = (if (currentBounds.width() == r.width()) heightScale else widthScale)
                    .coerceAtMost(scaleMAX / getScale())
                bufMatrix.postTranslate(-dx, -dy)
                bufMatrix.postScale(scale, scale, r.centerX(), r.centerY())
                tmpRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
                bufMatrix.mapRect(tmpRect)
                // Scale up again if the image no longer covers the new bounds
                val overflow = minOf(
                    tmpRect.width() / r.width(),
                    tmpRect.height() / r.height()
                )
                // A ratio below 1 means the image no longer fills r in one dimension. Example:
                // mapped 300x500 in r 400x450 gives min(0.75, 1.11) = 0.75, so it scales by 1.333
                // to 400x667.
                if (overflow < 1) {
                    bufMatrix.postScale(1/overflow, 1/overflow, r.centerX(), r.centerY())
                }
                matrix.set(bufMatrix)
                bounds.set(r)
            } else {
                bounds.set(r)
            }
        } ?: run {
            bounds.set(r)
        }
    }

    internal fun replaceIdWith(d: ImageNodeDrawer) {
        val tmp = d.id
        d.id = id
        id = tmp
    }

    fun getId() = id

    fun mirror() {
        // The flip is post-applied, so it mirrors the already transformed image about the cell
        // centre in screen space.
        matrix.postScale(-1f,1f, bounds.centerX(), bounds.centerY())
    }

    fun tryCentrate() {
        currentBitmap?.let {
            // Needs non-empty bounds; otherwise the computed scale would be 0.
            if (bounds.width() > 0 && bounds.height() > 0) {
                centrate(it.width.toFloat(), it.height.toFloat())
            }
        }
    }

    /**
     * Same centre-crop math as centrate, but writes into receiver for arbitrary bounds without
     * touching this drawer.
     */
    private fun getCentratingParams(w: Float, h: Float, bounds: RectF, receiver: Matrix) {
        receiver.reset()
        bufRect.set(0f, 0f, w, h)
        val scale = maxOf(
            bounds.width() / bufRect.width(),
            bounds.height() / bufRect.height()
        )
        receiver.postTranslate(
            -(bufRect.centerX() - bounds.centerX()),
            -(bufRect.centerY() - bounds.centerY())
        )
        receiver.postScale(
            scale, scale,
            bounds.centerX(), bounds.centerY()
        )
    }

    private fun centrate(w: Float, h: Float) {
        // The reset discards any earlier rotation, mirroring or user scale.
        matrix.reset()
        bufRect.set(0f, 0f, w, h)
        // Centre-crop: the larger ratio makes the image cover bounds. Example: a 1000x500 bitmap
        // in 400x400 gives max(0.4, 0.8) = 0.8, so it becomes 800x400 with 200 cropped on each
        // side.
        val scale = maxOf(
            bounds.width() / bufRect.width(),
            bounds.height() / bufRect.height()
        )
        matrix.postTranslate(
            -(bufRect.centerX() - bounds.centerX()),
            -(bufRect.centerY() - bounds.centerY())
        )
        matrix.postScale(
            scale, scale,
            bounds.centerX(), bounds.centerY()
        )
    }

    fun setImagePathWithCentrating(path: String) {
        // The action is set before the path so the load callback finds it. If the path is
        // unchanged no load starts, and the action waits for the next load.
        onImageLoaded = {
            if (bounds.width() > 0 && bounds.height() > 0) {
                centrate(it.width.toFloat(), it.height.toFloat())
            }
        }
        currentImagePath = path
    }

    /**
     * Changes only the pixels; matrix and currentImagePath stay, so serialize still reports the
     * old path.
     */
    fun replaceBitmap(b: Bitmap) {
        currentBitmap = b
    }

    private var isSemiTransparent = false

    /**
     * Requires a loaded bitmap. It animates from the current matrix to a centre-crop for newBounds
     * over 2000 ms, but does not update bounds. The caller must start the returned animator.
     */
    fun animateTo(newBounds: RectF): ValueAnimator {

        val matrixTo = Matrix()
        getCentratingParams(currentBitmap!!.width.toFloat(), currentBitmap!!.height.toFloat(), newBounds, matrixTo)
        val matrixFrom = Matrix().apply {
            set(matrix)
        }
        Log.d(TAG, "animateTo START FROM: fdx: ${getDx(matrixFrom)} fdy:${getDy(matrixFrom)} fs:${getRealScale(matrixFrom)} fr:${getRotationAngle(matrixFrom)}")
        Log.d(TAG, "animateTo START TO: fdx: ${getDx(matrixTo)} fdy:${getDy(matrixTo)} fs:${getRealScale(matrixTo)} fr:${getRotationAngle(matrixTo)}")

        return ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000L
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    isSemiTransparent = true
                }
                override fun onAnimationEnd(p0: Animator) {
                    // Android also calls onAnimationEnd after a cancel, so the opacity is restored
                    // in that case too.
                    isSemiTransparent = false
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            addUpdateListener {
                val v = it.animatedValue as Float
                // The matrix is rebuilt from only rotation, uniform scale and translation, each
                // interpolated linearly. Example: at v = 0.5, scale from 1 to 2 gives 1.5.
                matrix.reset()
                val scale = getRealScale(matrixFrom) + ((getRealScale(matrixTo) - getRealScale(matrixFrom)) * v)
                val angle = getRotationAngle(matrixFrom) + ((getRotationAngle(matrixTo) - getRotationAngle(matrixFrom)) * v)
                matrix.setRotate(angle)
                matrix.postScale(scale, scale)
                matrix.postTranslate(
                    getDx(matrixFrom) + ((getDx(matrixTo) - getDx(matrixFrom)) * v),
                    getDy(matrixFrom) + ((getDy(matrixTo) - getDy(matrixFrom)) * v))
                Log.d(TAG, "animateTo PROGRESS: fdx: ${getDx(matrix)} fdy:${getDy(matrix)} fs:${getRealScale(matrix)} fr:${getRotationAngle(matrix)}")
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Alpha 123 draws the bitmap about half transparent during animateTo.
        currentBitmap?.let {
            if (isSemiTransparent) {
                p.alpha = 123
            } else {
                p.alpha = 255
            }
            canvas.drawBitmap(it, matrix, p)
        } ?: canvas.drawColor(Color.GRAY)
        debugLayer?.draw(canvas)
    }

    override fun translate(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
    }

    override fun setScale(value: Float) {
        // Clamps to [0.4, 4] and post-scales by the ratio around the cell centre. Example: current
        // 2 and requested 5 give toSet 4 and dScale 2.
        val toSet = maxOf(scaleMIN, minOf(scaleMAX, value))
        val dScale = toSet / getRealScale(matrix)
        matrix.postScale(dScale, dScale, bounds.centerX(), bounds.centerY())
    }

    override fun getScale(): Float = getRealScale(matrix)

    /**
     * Gson form of a drawer: matrix holds the 9 values in Matrix.getValues order.
     */
    data class ImageDrawerSerializable(
        @SerializedName("matrix") val matrix: FloatArray,
        @SerializedName("imgPath") val imgPath: String?,
        @SerializedName("id") val id: Int?
    )

    fun serialize(): ImageDrawerSerializable {
        val m = matrix
        val f = FloatArray(9)
        m.getValues(f)
        val imgPath = currentImagePath
        return ImageDrawerSerializable(f, imgPath, id)
    }

    fun restore(params: ImageDrawerSerializable) {
        // A missing id becomes 0. Assigning the path reloads the bitmap only if it differs from
        // the current one. Bounds are not restored.
        id = params.id ?: 0
        matrix.set(Matrix().apply {
            setValues(params.matrix)
        })
        currentImagePath = params.imgPath
    }

    fun copy(): ImageNodeDrawer {
        val params = serialize()
        // The copy shares loader and id but loads its own bitmap from the path; its bounds start
        // empty.
        return ImageNodeDrawer(loader, id).also { it.restore(params) }
    }

    private var debugLayer: DebugLayer? = null
    /**
     * Debug overlay: outlines bounds, prints the corner coordinates inside them, and marks the
     * bitmap centre.
     */
    inner class DebugLayer {
        private val p: Paint
        val pColor = Color.RED
        private val p2: Paint
        private val textPaint: Paint
        init {
            p = Paint().apply {
                color = pColor
                strokeWidth = 4f
                style = Paint.Style.STROKE
            }
            p2 = Paint().apply {
                color = pColor
                style = Paint.Style.FILL
            }
            textPaint = Paint().apply {
                color = Color.WHITE
                textSize = 40f
            }
        }
        fun draw(canvas: Canvas) {
            canvas.drawRect(bounds, p)
            val leftTop = "(${bounds.left},${bounds.top})"
            textPaint.measureText(leftTop)
            canvas.drawText(leftTop, bounds.left + 20f, bounds.top + 60f, textPaint)
            val leftBottom = "(${bounds.left},${bounds.bottom})"
            textPaint.measureText(leftBottom)
            canvas.drawText(leftBottom, bounds.left + 20f, bounds.bottom - 20f, textPaint)
            val rightTop = "(${bounds.right},${bounds.top})"
            val rtWidth = textPaint.measureText(rightTop)
            canvas.drawText(rightTop, bounds.right - rtWidth - 20f, bounds.top + 60f, textPaint)
            val rightBottom = "(${bounds.right},${bounds.bottom})"
            val rbWidth = textPaint.measureText(rightBottom)
            canvas.drawText(rightBottom, bounds.right - rbWidth - 20f, bounds.bottom - 20f, textPaint)
            val m = matrix
            // concat maps the circle from bitmap space, so it lands on the drawn bitmap's centre.
            canvas.withSave {
                concat(m)
                val midX = (currentBitmap?.width ?: 0) / 2f
                val midY = (currentBitmap?.height ?: 0) / 2f
                canvas.drawCircle(midX, midY, 60f, p2)
            }
        }
    }
}

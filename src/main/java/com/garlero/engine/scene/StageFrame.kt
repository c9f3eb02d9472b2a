/*
 * Draws a highlight frame with corner icons around the selected stage element, and turns touches
 * on those icons into delete, extra, rotate and scale actions. Every hit test maps the touch into
 * the element's coordinates with getRealPoint. It then checks a corner square that is grown by
 * touchInset and scaled by 1/scale about its centre. A successful isRotate or isScale stores a
 * helper that helperProgress drives until reseHelpers clears it, so a drag must begin with one of
 * those checks. Assigning target starts a fade whose progress feeds drawing and the redraw
 * callback, and every path here shares the scratch rects r and bufRect.
 */
package com.garlero.engine.scene

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.animation.AccelerateDecelerateInterpolator

import com.garlero.engine.geometry.distanceTo
import com.garlero.engine.geometry.getAngleACB
import com.garlero.engine.geometry.getAngleToOX
import com.garlero.engine.geometry.outSet

import kotlin.math.tan

/**
 * The callback runs on every animation update so the host redraws during fades.
 */
class StageFrame(private val refreshDrawingCallback: (() -> Unit)?) {

    companion object {
        const val animationDuration = 400L
        const val pathEffectSize = 1000f
    }

    /**
     * Drawn at the top-left corner; while it is null, singleTap never reports a delete.
     */
    var deleteDrawable: Drawable? = null

    /**
     * Drawn at the bottom-left corner; while it is null, isExtraHelper returns false.
     */
    private var extraHelperDrawable: Drawable? = null

    private var extraListener: ((target: StageElement) -> Unit)? = null

    fun setExtraHelper(icon: Drawable?, listener: (target: StageElement) -> Unit) {
        this.extraHelperDrawable = icon
        this.extraListener = listener
    }

    /**
     * Icons for the bottom-right and top-right corners; a null icon is not drawn.
     */
    var rotateDrawable: Drawable? = null
    var resizeDrawable: Drawable? = null

    var listener: HelperClickListener? = null

    /**
     * Holds the drag helper from the last successful isRotate or isScale until reseHelpers.
     */
    private var helper: StageFrameHelper? = null

    private var targetValue: StageElement? = null

    /**
     * True while a fade-out waits to clear targetValue; setting the same element again in that
     * time cancels the clear.
     */
    private var clearPending = false

    /**
     * Each fade-out stamps a new number, so only the end callback of the latest fade may clear the
     * target.
     */
    private var clearRequest = 0

    /**
     * Setting the same element again does nothing unless its clearing fade is still running. An
     * element that refuses decoration is treated like null, so the frame fades out and clears the
     * target only when the fade ends.
     */
    var target: StageElement?
        get() = targetValue
        set(value) {
            if(targetValue != value || (value != null && clearPending)) {
                // The new element is set at once, and only then does the frame fade in.
                if(value != null && value.supportDecoration()) {
                    clearPending = false
                    targetValue = value
                    animateApearing()
                } else {
                    clearPending = true
                    // For two quick clears that get requests 1 and 2, the first fade ends seeing 2
                    // != 1 and leaves the target alone. Without a Looper, no fade runs, so the
                    // target stays set with clearPending true.
                    val request = ++clearRequest
                    animateDisappearing {
                        if(clearPending && request == clearRequest) {
                            clearPending = false
                            targetValue = null
                        }
                    }
                }
            }
        }

    val DEFAULT_COLOR = 0xFFFFEC40.toInt()
    val DEFAULT_ICON_TINT_COLOR = Color.BLACK

    /**
     * Pushes the colour into both paints so the frame stroke and the icon circles match.
     */
    var frameColor = DEFAULT_COLOR
        set(value) {
            field = value
            framePaint.color = value
            helperPaint.color = value
        }

    /**
     * Applied with SRC_IN, so each icon keeps its shape and takes this colour.
     */
    var tintColor = DEFAULT_ICON_TINT_COLOR

    /**
     * Divided by the element's scale wherever it is applied to the bounds.
     */
    private val inset = 20f //расширение рамки за границы стикера

    /**
     * Added around each icon square in the hit tests only, not when drawing.
     */
    private val touchInset = 40f //зона обработки касания

    /**
     * Half-size of each icon square and radius of its filled circle; the glyph itself uses three
     * quarters of it, 24.
     */
    private val helperRadius = 32f

    private val helperIconRadius = helperRadius*0.75f

    /**
     * Refilled from getBounds before each use; drawAnimatedFrame relies on draw having filled it
     * first.
     */
    private val r = RectF()

    private val framePaint = Paint().apply {
        color = frameColor
        strokeWidth = 4f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val helperPaint = Paint().apply {
        color = frameColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val bufRect = RectF()

    val hitPaintStart = Paint().apply {
        color = Color.GREEN
        strokeWidth = 1f
    }

    val hitPaintProgress = Paint().apply {
        color = Color.YELLOW
        strokeWidth = 1f
    }

    /**
     * Collapses out to the top-left point of src, then grows it by helperRadius with outSet.
     */
    private fun getDeleteRect(out: RectF, src: RectF) {
        out.set(src.left, src.top, src.left, src.top)
        outSet(out, helperRadius)
    }

    private fun getExtraHelperRect(out: RectF, src: RectF) {
        out.set(src.left, src.bottom, src.left, src.bottom)
        outSet(out, helperRadius)
    }

    private fun getRotateIconRect(out: RectF, src: RectF) {
        out.set(src.right, src.bottom, src.right, src.bottom)
        outSet(out, helperRadius)
    }

    private fun getScaleRect(out: RectF, src: RectF) {
        out.set(src.right, src.top, src.right, src.top)
        outSet(out, helperRadius)
    }

    fun isDelete(x: Float, y: Float): Boolean {
        target?.let { t ->
            t.getBounds(r)
            // Grows the bounds by the same frame inset that drawAnimatedFrame outlines, so the
            // icon squares line up with the drawn ones.
            outSet(r, inset / t.getScale())
            val realPoint = t.getRealPoint(x, y)
            getDeleteRect(bufRect, r)
            outSet(bufRect, touchInset)
            val matrix = Matrix()
            // The drawn icon is scaled by 1/scale too, so at scale 2 this hit square's width
            // halves in element units.
            matrix.setScale(1f / t.getScale(), 1f / t.getScale(), bufRect.centerX(), bufRect.centerY())
            matrix.mapRect(bufRect)
            // Returns from isDelete itself, not just from the let block.
            return bufRect.contains(realPoint.x, realPoint.y)
        }
        return false
    }

    fun isExtraHelper(x: Float, y: Float): Boolean {
        if(extraHelperDrawable == null) {
            return false
        }
        target?.let { t ->
            t.getBounds(r)
            outSet(r, inset / t.getScale())
            val realPoint = t.getRealPoint(x, y)
            getExtraHelperRect(bufRect, r)
            outSet(bufRect, touchInset)
            val matrix = Matrix()
            matrix.setScale(1f / t.getScale(), 1f / t.getScale(), bufRect.centerX(), bufRect.centerY())
            matrix.mapRect(bufRect)
            return bufRect.contains(realPoint.x, realPoint.y)
        }
        return false
    }

    fun isRotate(x: Float, y: Float): Boolean{
        target?.let { t ->
            t.getBounds(r)
            outSet(r, inset / t.getScale())
            val realPoint = t.getRealPoint(x, y)
            getRotateIconRect(bufRect, r)
            outSet(bufRect, touchInset)
            val matrix = Matrix()
            matrix.setScale(1f / t.getScale(), 1f / t.getScale(), bufRect.centerX(), bufRect.centerY())
            matrix.mapRect(bufRect)
            val contains = bufRect.contains(realPoint.x, realPoint.y)
            if(contains) {
                // Replaces any earlier helper and anchors it at the touch in element coordinates.
                helper = RotateHelper(realPoint, t)
            }
            return contains
        }
        return false
    }

    fun isScale(x: Float, y: Float): Boolean{
        target?.let { t ->
            t.getBounds(r)
            outSet(r, inset / t.getScale())
            val realPoint = t.getRealPoint(x, y)
            getScaleRect(bufRect, r)
            outSet(bufRect, touchInset)
            val matrix = Matrix()
            matrix.setScale(1f / t.getScale(), 1f / t.getScale(), bufRect.centerX(), bufRect.centerY())
            matrix.mapRect(bufRect)
            val contains = bufRect.contains(realPoint.x, realPoint.y)
            if(contains) {
                // Anchored at the touch in element coordinates; later drags measure scale against
                // this point.
                helper = ScaleHelper(realPoint, t)
            }
            return contains
        }
        return false
    }

    /**
     * After this, helperProgress does nothing until another isRotate or isScale hit.
     */
    fun reseHelpers() {
        helper = null
    }

    fun helperProgress(x: Float, y: Float) {
        helper?.onProgress(x, y)
    }

    /**
     * The two checks are independent, so a touch inside both squares fires both.
     */
    fun singleTap(x: Float, y: Float) {
        if(deleteDrawable != null && isDelete(x, y)) {
            // Only reports the tap; removing the element is left to the listener.
            listener?.onDeleteClick()
        }
        if(extraHelperDrawable != null && isExtraHelper(x, y)) {
            target?.let {
                extraListener?.invoke(it)
            }
        }
    }

    //------------------анимация----------------------------

    private var frameAppearProgress: Float = 1f //0..1
    private val animScaleFactor = .3f

    /**
     * Every animator update sets the progress and asks for a redraw.
     */
    private fun setFrameAppearProgress(value: Float) {
        frameAppearProgress = value
        refreshDrawingCallback?.invoke()
    }

    /**
     * Any Exception is printed and swallowed, so animation failures do not reach the setter of
     * target.
     */
    fun callItSafe(f: () -> Unit) {
        try {
            f()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun animateApearing() {
        callItSafe {
            // Animators need a Looper on the calling thread; without one the progress keeps its
            // last value. Earlier animators are not cancelled, so an overlapping fade also keeps
            // writing progress.
            if (Looper.myLooper() != null) {
                val animator =
                    ObjectAnimator.ofFloat(0f, 1f).setDuration(animationDuration)
                animator.addUpdateListener {
                    setFrameAppearProgress(it.animatedValue as Float)
                }
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
            }
        }
    }

    private fun animateDisappearing(onEnd: () -> Unit) {
        callItSafe {
            if (Looper.myLooper() != null) {
                val animator =
                    ObjectAnimator.ofFloat(1f, 0f).setDuration(animationDuration)
                animator.addUpdateListener {
                    setFrameAppearProgress(it.animatedValue as Float)
                }
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    // The target is cleared only here, after the fade-out finishes.
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
                animator.start()
            }
        }
    }

    fun draw(canvas: Canvas, stageTime: Long) {
        if(target == null) {
            return
        }
        // Skips the frame while the element reports it is not shown at this time.
        if(target?.hasDrawInTime(stageTime) == false) {
            return
        }
        // The frame is drawn on the canvas the element's decorate supplies, with the bounds
        // refreshed into r first.
        target?.decorate(canvas) { decorated ->
            val t = target
            t?.getBounds(r)
            // Uses the element's scale, or 1 if the target is gone.
            val transformationScale = if(t != null) target?.getScale() ?: 1f else 1f
            drawAnimatedFrame(decorated, frameAppearProgress, transformationScale)
        }
    }

    private fun drawAnimatedFrame(canvas: Canvas, progress: Float, scaleFactor: Float) {
        // Alpha runs from 204 at progress 0 to 255 at progress 1; for example, 0.5 gives 229.
        val alpha = ((0.8f + 0.2f * progress) * 255f).toInt()
        framePaint.alpha = alpha
        // Grows r in place, so the icon squares below sit on the grown corners.
        outSet(r, inset/scaleFactor)
        val strokeWidth = 4f / scaleFactor
        framePaint.strokeWidth = strokeWidth
        if(progress < 1) {
            // Half the perimeter: a 100x50 frame at progress 0.4 gets dashes of 60 on and 90 off,
            // so two segments grow together around the 300-long outline.
            val strokeSize = (r.width() + r.height())
            framePaint.pathEffect = DashPathEffect(floatArrayOf(strokeSize*progress, strokeSize*(1-progress)), 0f)
        } else {
            framePaint.pathEffect = null
        }
        // Corner radius equals the stroke width, so both shrink as the element scales up.
        canvas.drawRoundRect(r, strokeWidth, strokeWidth, framePaint)
        if(rotateDrawable != null) {
            getRotateIconRect(bufRect, r)
            drawFrameIcon(rotateDrawable!!, canvas, bufRect, alpha, scaleFactor)
        }
        if(resizeDrawable != null) {
            getScaleRect(bufRect, r)
            drawFrameIcon(resizeDrawable!!, canvas, bufRect, alpha, scaleFactor)
        }
        if(deleteDrawable != null) {
            getDeleteRect(bufRect, r)
            drawFrameIcon(deleteDrawable!!, canvas, bufRect, alpha, scaleFactor)
        }
        if(extraHelperDrawable != null) {
            getExtraHelperRect(bufRect, r)
            drawFrameIcon(extraHelperDrawable!!, canvas, bufRect, alpha, scaleFactor)
        }
    }

    private fun drawFrameIcon(drawable: Drawable, canvas: Canvas, boundsRect: RectF, alpha: Int, scaleFactor: Float) {
        canvas.save()
        canvas.translate(boundsRect.centerX(), boundsRect.centerY())
        // Scales by progress/scale, so icons grow in with the fade; at progress 0.5 and scale 2
        // the factor is 0.25.
        canvas.scale(1f/scaleFactor * frameAppearProgress, 1f/scaleFactor * frameAppearProgress)
        canvas.drawCircle(0f, 0f, helperRadius, helperPaint)
        drawable.alpha = alpha
        drawable.setBounds(-helperIconRadius.toInt(), -helperIconRadius.toInt(), helperIconRadius.toInt(), helperIconRadius.toInt())
        drawable.colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        drawable.draw(canvas)
        canvas.restore()
    }

    /**
     * Rotates the element by the angle at its centre between the first touch and the current
     * touch.
     */
    inner class RotateHelper(
        private val hitPoint: PointF,
        private val target: StageElement
    ) : StageFrameHelper {

        private val r = RectF()

        override fun onProgress(x: Float, y: Float) {
            val point = target.getRealPoint(x, y)
            target.getBounds(r)
            val center = PointF(r.centerX(), r.centerY())
            var a = getAngleACB(hitPoint, center, point)
            val angleToOX = getAngleToOX(center, point)
            val tg = tan(Math.toRadians(angleToOX.toDouble())).toFloat()
            // side of the hit point relative to the center-to-touch line picks the rotation direction
            val lineY = center.y + ((hitPoint.x - center.x) * tg)

            // A NaN angle from getAngleACB is skipped rather than passed to rotate.
            if (!a.isNaN()) {
                if (lineY > hitPoint.y)
                    target.rotate(a)
                else
                    target.rotate(-a)
            }
        }
    }

    /**
     * Multiplies the scale by the ratio of the current touch's distance from the centre to the
     * first touch's distance.
     */
    inner class ScaleHelper(
        private val hitPoint: PointF,
        private val target: StageElement
    ) : StageFrameHelper {
        private val r = RectF()

        override fun onProgress(x: Float, y: Float) {
            val point = target.getRealPoint(x, y)
            target.getBounds(r)
            val d0 = hitPoint.distanceTo(PointF(r.centerX(), r.centerY()))
            val d1 = point.distanceTo(PointF(r.centerX(), r.centerY()))
            // For example, a first touch 50 away and a current touch 60 away multiply the scale by
            // 1.2.
            var factor = d1 / d0
            // A 0/0 ratio gives NaN, and 1 then leaves the scale unchanged.
            if(factor.isNaN()) {
                factor = 1f
            }
            target.setScale(target.getScale() * factor)
        }
    }
}

/*
 * StageView hosts a Stage inside an Android View, scaling between the view's measured pixels and
 * the stage viewport for both drawing and touch. Touch events go through a gesture detector, a
 * scale detector and a rotation detector, and each of these turns input into Stage calls. The
 * helperHit flag is set when a touch starts on a helper. It blocks stage translate, scale and
 * rotate until onTouchFinish clears it. Each draw schedules the next one, so the view redraws
 * continuously until it is marked gone.
 */
package com.garlero.engine.scene

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.garlero.engine.R
import com.garlero.engine.scene.background.StageBackgroundElement
import com.garlero.engine.util.RotationGestureDetector

//view  wrapper for Stage
class StageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,private val autoSetTime:Boolean=false
) : View(context, attrs, defStyleAttr) {

    private val TAG = "StageView"
    private var scaleInProgress = false

    /**
     * Set in onDown when stage.hitHelper reports a hit; while true, single-pointer moves go to
     * helperProgress instead of moving the stage.
     */
    private var helperHit = false
    /**
     * Frame rate for the redraw loop; below 60 the next frame waits 1000/fps ms, e.g. 30 gives 33
     * ms.
     */
    var fps = 120F

    private val detector: GestureDetector

    private val scaleDetector: ScaleGestureDetector

    private val rotateDetector: RotationGestureDetector

    /**
     * When true, positioning helpers are shown from a single-pointer down until the matching up.
     */
    private var showPositioners = true

    /**
     * The setter only runs on assignment, so the default Stage() gets no drawables or callbacks
     * until a different stage is assigned; an equal value is ignored.
     */
    var stage: Stage = Stage()
    set(value) {
        if (value != field){
            field = value
            stage.frame.resizeDrawable = (
                ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_frame_scale,
                    context.theme
                )
            )
            stage.frame.rotateDrawable = (
                ResourcesCompat.getDrawable(
                    resources, R.drawable.ic_frame_rotate,
                    context.theme
                )
            )
            setStageAspect()
            // Lets the stage request a redraw of this view on the next animation frame.
            stage.refreshDrawingCallback = {
                postInvalidateOnAnimation()
            }
            // A target change notifies targetListener with the new target first, then
            // targetChaged.
            stage.targetChangeCallBack = {
                Log.d(TAG,"Set target: t = $it $this")
                targetListener?.invoke(it)
                targetChaged?.invoke()
            }
        }
    }

    /**
     * Applied to the stage only while controlStageAspect is true.
     */
    var viewPortWidth = 1024f // Default viewport size
    var viewPortHeight = 1024f
    var controlStageAspect = true



    private fun setStageAspect() {
        if (controlStageAspect) {
            stage.setViewPort(viewPortWidth, viewPortHeight)
        }
    }

    var targetListener: ((StageElement?) -> Unit)? = null
    var doubleTapListener: ((StageElement) -> Unit)? = null

    /**
     * Mirrored into stage.manipulateTime and passed to each stage draw; with autoSetTime it is
     * overwritten by the wall clock on every draw.
     */
    var stageTime: Long = 0
        set(value) {
            field = value
            stage.manipulateTime = value
        }

    //listener for any size/rotate changed
    // works after any drag/resize/move event
    var targetChaged: (() -> Unit)? = null


    /**
     * Coordinates are in view pixels, not stage units; calls happen only while the stage is in
     * input mode.
     */
    interface MagnifierListener {
        fun onMagnifierStart(x: Float, y: Float)
        fun onMagnifierEnd()
        fun onMagnifierProgress(x: Float, y: Float)
    }

    var magnifierListener: MagnifierListener? = null


    /**
     * When true, draw skips helpers and touches are ignored.
     */
    private var disabled: Boolean = false

    fun setDisabled(v: Boolean) {
        disabled = v
        postInvalidateOnAnimation()
    }

    /**
     * When true, draw returns before rescheduling, so the redraw loop stops until setGone posts a
     * new frame.
     */
    private var gone: Boolean = false

    fun setGone(value: Boolean) {
        gone = value
        postInvalidateOnAnimation()
    }

    init {

        detector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Priority order is helper, then input mode, then target lookup; returning false
                // on down makes onTouchEvent return false, so Android stops sending this gesture
                // to the view.
                override fun onDown(e: MotionEvent): Boolean {
                    if (stage.hitHelper(toStageX(e.x), toStageY(e.y))) {
                        helperHit = true
                        return true
                    }
                    if (stage.isInInputMode()) {
                        stage.onInputStart(toStageX(e.x), toStageY(e.y))
                        magnifierListener?.onMagnifierStart(e.x, e.y)
                        return true
                    }
                    val hit = stage.findTarget(toStageX(e.x), toStageY(e.y))
                    postInvalidateOnAnimation()
                    return hit
                }


                // Runs the target lookup again, and hands the resulting stage target to
                // doubleTapListener only on a hit.
                override fun onDoubleTap(event: MotionEvent): Boolean {
                    val hit = stage.findTarget(toStageX(event.x), toStageY(event.y))
                    postInvalidateOnAnimation()
                    if (hit) {
                        stage.target?.let {
                            doubleTapListener?.invoke(it)
                        }
                    }
                    return hit
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    stage.singletap(toStageX(e.x), toStageY(e.y))
                    postInvalidateOnAnimation()
                    return super.onSingleTapUp(e)
                }

                // Distances are previous minus current, so they are negated; with a 1024 viewport
                // on a 512 px view, a 10 px scroll becomes 20 stage units.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    if (!helperHit) {
                        stage.translate(-toStageX(distanceX), -toStageY(distanceY), e2.pointerCount)
                        if (stage.isInInputMode()) {
                            magnifierListener?.onMagnifierProgress(e2.x, e2.y)
                        }
                        postInvalidateOnAnimation()
                        return true
                    }
                    return false
                }
            })

        scaleDetector = ScaleGestureDetector(context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // Stage scale captured at gesture start, or 1 if the stage reports none; each
                // onScale sets the detector's current factor times this value.
                private var scaleBuf = 1f

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    scaleBuf = stage.getScale() ?: 1f
                    scaleInProgress = true
                    return super.onScaleBegin(detector)
                }

                // The redraw is posted even when a helper blocks the scale change.
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    Log.d(TAG, "onScale: ${detector.scaleFactor}")
                    if (!helperHit) {
                        stage.setScale(detector.scaleFactor * scaleBuf)
                    }
                    postInvalidateOnAnimation()
                    return super.onScale(detector)
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    scaleInProgress = false
                    super.onScaleEnd(detector)
                }
            })

        // Rotation angles go to the stage only when no helper was hit.
        rotateDetector = RotationGestureDetector {
            Log.d(TAG, "angle : ${it.angle}")
            if (!helperHit) {
                stage.rotate(it.angle)
            }
            postInvalidateOnAnimation()
            true
        }
    }

    fun setPositionersEnabled(enabled:Boolean){
        showPositioners = enabled
    }



    /**
     * fromUser is forwarded unchanged to the stage.
     */
    fun addElement(el: StageElement, params: LayoutParams, fromUser: Boolean = true) {
        stage.addElement(el, params, fromUser)
        postInvalidateOnAnimation()
    }

    fun removeElement(el: StageElement) {
        stage.removeElement(el)
        postInvalidateOnAnimation()
    }

    fun hideFrame() {
        stage.resetTarget()
        postInvalidateOnAnimation()
    }

    override fun draw(canvas: Canvas) {
        if (gone)
            return
        if (autoSetTime)
            stageTime = System.currentTimeMillis()
        super.draw(canvas)
        // stage draw in his size, so it should fit target dependent from measured width
        // it uses same aspect ration, but absolute resolution is different
        val scaleWidth = measuredWidth / stage.viewPortWidth
        val scaleHeight = measuredHeight / stage.viewPortHeight
        // With a 1024x1024 viewport and a 512x768 view, the scale is 0.5 by 0.75; restoring in
        // finally undoes it even if stage drawing throws.
        val save = canvas.save()
        canvas.scale(scaleWidth, scaleHeight, 0f, 0f)
        try {
            stage.draw(canvas,stageTime)
            if (!disabled) {
                stage.drawHelpers(canvas,stageTime)
            }
        } finally {
            canvas.restoreToCount(save)
        }

        // below 60 fps the next frame is delayed to match the frame rate
        if (fps < 60) {
            postDelayed({
                postInvalidateOnAnimation()
            }, (1000 / fps).toLong()
            )
        } else {
            postInvalidateOnAnimation()
        }
    }

    /**
     * Takes stage coordinates. It ends input mode, drops a background target, finishes and resets
     * helpers, and clears helperHit for the next gesture.
     */
    private fun onTouchFinish(x: Float, y: Float) {
        if (stage.isInInputMode()) {
            stage.onInputFinish(x, y)
            magnifierListener?.onMagnifierEnd()
        }
        // if background is target
        if (stage.target is StageBackgroundElement) {
            stage.resetTarget()
        }
        stage.helperFinish(x, y)
        stage.resetHelpers()
        helperHit = false
        postInvalidateOnAnimation()
    }

    /**
     * Every event reaches all three detectors, but only the gesture detector's result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (disabled || gone)
            return false
        val hit = detector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        rotateDetector.onTouchEvent(event)
        // Multi-pointer events are not forwarded as helper progress.
        if (helperHit && event.pointerCount == 1) {
            stage.helperProgress(toStageX(event.x), toStageY(event.y))
        }
        if (event.action == MotionEvent.ACTION_DOWN && event.pointerCount == 1
            && showPositioners) {
            stage.showPositioningHelpers = true
        }
        // Only a single-pointer ACTION_UP ends the touch.
        if (event.action == MotionEvent.ACTION_UP && event.pointerCount == 1) {
            if (showPositioners)
                stage.showPositioningHelpers = false
            onTouchFinish(toStageX(event.x), toStageY(event.y))
        }

        return hit
    }


    /**
     * Converts pixels to stage units by the viewport-to-width ratio and returns 0 before layout,
     * when measuredWidth is 0.
     */
    fun toStageX(value: Float): Float {
        return if (measuredWidth > 0) stage.viewPortWidth / measuredWidth * value else 0f
    }

    fun toStageY(value: Float): Float {
        return if (measuredHeight > 0) stage.viewPortHeight / measuredHeight * value else 0f
    }

    fun resetTarget() {
        stage.resetTarget()
    }



    /**
     * The new size is stored even when controlStageAspect is false, but it reaches the stage only
     * when that flag is true.
     */
    fun setAspectRatio(w: Int, h: Int) {
        this.viewPortWidth = w.toFloat()
        this.viewPortHeight = h.toFloat()
        setStageAspect()
        postInvalidateOnAnimation()
    }

    /**
     * Returns the string produced by the stage's own save.
     */
    fun save(): String {
        return stage.save()
    }


}

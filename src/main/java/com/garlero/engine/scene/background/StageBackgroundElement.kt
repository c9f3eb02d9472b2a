/*
 * A full-screen background stage element that holds a sharp drawable and a blurred copy, which
 * drawBack paints separately. The constructor, setNewViewPort and setDrawable all repeat one
 * sequence: set the viewport, build the blurred drawable, then compute bounds and a cover-fit
 * matrix. Both helpers read viewport, so it has to be set first. Saved state is only the inherited
 * basic state, wrapped in StageBackgroundElementSerializable.
 */
package com.garlero.engine.scene.background

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import com.google.android.renderscript.Toolkit
import com.garlero.engine.geometry.centerCropOnto
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.BasicStageElementSerializable
import kotlin.math.max

class StageBackgroundElement(w: Float, h: Float, drawable: Drawable) : BasicStageElement (0f, 0f){

    override val minPointerCount: Int
        get() = 2


    private var blurDrawable: Drawable? = null
    private val viewport = RectF()
    private val r = RectF()


    /**
     * When true, drawSimple skips the sharp image, so only what drawBack paints is visible.
     */
    var dontDrawMainBack = false

    private val TAG = "StageBackgroundElement"
    private var drawable = drawable

    init {
        viewport.set(0f,0f, w, h)
        Log.d(TAG, "set rect: w: $w h: $h  ${drawable.intrinsicWidth} x ${drawable.intrinsicHeight}")
        rect.set(0f,0f, w, h)

        Log.d("bbb", "init: vp: $viewport rect: $rect w - ${drawable.intrinsicWidth}")


        createBackDrawable(drawable)

        calculateDrawableBounds()
    }

    fun setNewViewPort(w: Float, h: Float){
        viewport.set(0f,0f, w, h)
        rect.set(0f,0f, w, h)
        this.reset()

        createBackDrawable(drawable)

        calculateDrawableBounds()
    }



    private fun createBackDrawable(drawable: Drawable) {
        // Bitmaps are downscaled and blurred with radius 25. Any other drawable is reused as-is,
        // so blurDrawable and drawable are then the same object, and calculateDrawableBounds,
        // which runs later, sets its final bounds.
        blurDrawable = (drawable as? BitmapDrawable)?.let {
            Log.d(TAG, "createBackDrawable: ${it.intrinsicWidth} x ${it.intrinsicHeight} ")

            // Downscale so the larger side is about 200px before blurring
            val scale = 1/(it.bitmap.run {
                width.toFloat() / 200f to height.toFloat() / 200f
            }).run {
                max(first, second)
            }

            // Example: a 1000x500 bitmap gives ratios 5 and 2.5, so the scale is 0.2 and the
            // result is 200x100. A 100x50 bitmap gets scale 2 and is upscaled.
            val w = (it.bitmap.width * scale).toInt()
            val h = (it.bitmap.height * scale).toInt()

            val bit = it.bitmap.run {
                Bitmap.createScaledBitmap(this, w, h, true)
            }
            // The copy converts the scaled bitmap to ARGB_8888 before it is blurred.
            Toolkit.blur(bit.copy(Bitmap.Config.ARGB_8888, false), 25).run {
                BitmapDrawable(null, this)
            }

        } ?: drawable

        // The bounds are the intrinsic size fitted onto a viewport-sized rect by centerCropOnto,
        // then rounded outward to whole pixels.
        blurDrawable?.also { draw ->
            val v = RectF(0f,0f, viewport.width(), viewport.height())
            r.set(0f, 0f, draw.intrinsicWidth.toFloat(), draw.intrinsicHeight.toFloat())
            r.centerCropOnto(v)
            draw.bounds = Rect().also {
                r.roundOut(it)
            }
        }
    }


    private fun calculateDrawableBounds(){
        drawable.let { draw ->

            if(draw.intrinsicWidth > 0 && draw.intrinsicHeight > 0){
                val r = RectF(0f,0f, draw.intrinsicWidth.toFloat(), draw.intrinsicHeight.toFloat())
                draw.bounds = Rect().also {
                    r.roundOut(it)
                }

                rect.set(r)
            } else {
                draw.bounds = Rect().also {
                    viewport.roundOut(it)
                }
                rect.set(viewport)
            }

            // The larger ratio makes the content cover the viewport with 5% overscan. For example,
            // a 1080x1920 viewport and a 1000x1000 image give max(1.08, 1.92) = 1.92, so the scale
            // is 2.016.
            val scale = 1.05f * max(viewport.width()/rect.width(), viewport.height()/rect.height())
            // Transform lock is held while the fit matrix is set up, then released, so setScale
            // below is skipped and only the post-transforms apply.
            isTransformLocked = true
            setScale(scale)
            // Centers the content on the viewport, then scales it about the viewport center.
            matrix.postTranslate(viewport.centerX() - rect.centerX(), viewport.centerY() - rect.centerY())
            matrix.postScale(scale, scale, viewport.centerX(), viewport.centerY())
            isTransformLocked = false

        }
    }

    fun setDrawable(drawable: Drawable){
        this.drawable = drawable
        this.reset()
        createBackDrawable(drawable)

        calculateDrawableBounds()
    }


    override fun drawSimple(canvas: Canvas, time: Long) {
          (drawable as? BitmapDrawable)?.let {
              if(!dontDrawMainBack)
                it.draw(canvas)
          }
    }


    fun drawBack(c: Canvas){
        blurDrawable?.draw(c)
    }

    fun getSerializable() : StageBackgroundElementSerializable {
        return StageBackgroundElementSerializable(
            basic = basicSerializable
        )
    }

    fun restore(data: StageBackgroundElementSerializable) {
        data.basic.let {
            Log.d("bbb", "restore: vp: $viewport rect: $rect w - ${drawable.intrinsicWidth}")
            // Resets the current fit before the saved basic state is applied.
            reset()
            restore(it)
        }

    }

    override fun decorate(canvas: Canvas, action: (c: Canvas) -> Unit){

    }

    override fun supportDecoration(): Boolean = false

    override fun supportLayerChange(): Boolean = false
}

/*
 * Draws a logo from a bitmap, a drawable, or both, with its width a fixed fraction of the canvas
 * width. An optional handler can veto each frame. When drawing goes ahead, the width is computed
 * first and the height follows the image's aspect ratio. The rect is then placed with
 * Gravity.apply plus the LayoutParams offsets. When both sources are set, each is drawn in turn
 * with the same width and placement rules. The draw hash is the static constant and does not vary
 * with progress or time.
 */
package com.garlero.engine.drawer.element

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.scene.LayoutParams

class LogoDrawer(
    val b: Bitmap? = null,
    val drawable: Drawable? = null,
    private val params: LayoutParams = PARAMS_TOP_RIGHT,
    private val renderHandler: (() -> Boolean)? = null
) : Drawer {

    enum class Size {
        SMALL, MEDIUM, LARGE
    }

    companion object {
        val PARAMS_TOP_RIGHT = LayoutParams(Gravity.TOP or Gravity.RIGHT, 0, 30, 30, 0)
        val PARAMS_BOTTOM_RIGHT = LayoutParams(Gravity.BOTTOM or Gravity.RIGHT, 0, 30, 0, 30)
    }

    private var margin = 0
    private var renderedHeight = 0
    private var renderedWidth = 0

    /**
     * Fixed at SMALL, so the logo width is always 20% of the canvas width.
     */
    private val size = Size.SMALL
    val a: Int = 255

    private val dst = Rect()
    private val contSize = Rect()
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        alpha = 255
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        return DRAW_HASH_STATIC
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // A false result skips the whole frame; the return exits drawFrame itself because also is
        // inline.
        if (renderHandler != null) {
            renderHandler.invoke().also { ok ->
                if (!ok) {
                    return
                }
            }
        }
        margin = (0.025f * canvas.width).toInt()
        renderedWidth = getSize(size, canvas)
        b?.let { bmp ->
            renderedHeight = (renderedWidth.toFloat() * bmp.height / bmp.width).toInt()
            dst.set(0, 0, renderedWidth, renderedHeight)
            setRect(renderedWidth, renderedHeight, dst, canvas, margin)
            canvas.drawBitmap(bmp, null, dst, paint)
        }
        drawable?.let { d ->
            renderedHeight =
                    (renderedWidth.toFloat() * d.intrinsicHeight / d.intrinsicWidth).toInt()
            dst.set(0, 0, renderedWidth, renderedHeight)
            setRect(renderedWidth, renderedHeight, dst, canvas, margin)
            // Drawable.draw renders into its bounds, so the bounds must be set before drawing.
            d.bounds = (dst)
            d.alpha = a
            d.draw(canvas)
        }
    }

    private fun setRect(w: Int, h: Int, r: Rect, c: Canvas, margin: Int) {
        contSize.set(0, 0, c.width, c.height)
        // Gravity.apply writes the w x h rect into r inside the canvas-sized container, e.g.
        // TOP|RIGHT with w 216 on a 1080-wide canvas gives left 864. The dx/dy offset is then
        // added.
        Gravity.apply(params.gravity, w, h, contSize, r)
        r.offset(params.dx, params.dy)
    }

    private fun getSize(size: Size, c: Canvas): Int {
        return when (size) {
            // Fractions of canvas width: 1080 gives 216, 324 or 432.
            Size.SMALL -> (c.width * 0.2).toInt()
            Size.MEDIUM -> (c.width * 0.3).toInt()
            Size.LARGE -> (c.width * 0.4).toInt()
        }
    }

}

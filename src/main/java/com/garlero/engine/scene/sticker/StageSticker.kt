/*
 * A bitmap sticker on the stage. Setting a path asks the loader for a bitmap, and when the bitmap
 * arrives it is downscaled, rect and the source crop are laid out, and a redraw is requested.
 * Drawing clips to rect and, if configured, to a circle or square path, then draws either through
 * a custom image matrix or by mapping srcRect into rect, tinted by fillColor. readFrom and
 * getSerializable move the path, colour and clip settings to and from StageStickerSerializable,
 * and the type extensions keep the sticker kind in metaData, where it also decides whether the
 * bitmap is scaled.
 */
package com.garlero.engine.scene.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.centerCropIn
import com.garlero.engine.geometry.squareIn
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.text.toModel
import com.garlero.engine.scene.text.toSerializable

class StageSticker(
    x: Float = .0f, y: Float = .0f,
    val loader: StickerLoader,
    metaData: HashMap<String, String> = HashMap(),
    private val width: Float = .0f, private val height: Float = .0f
) : BasicStageElement(x, y, metaData) {

    companion object {
        /**
         * An identity matrix used only for equality checks against other matrices.
         */
        private val defaultMatrix: Matrix = Matrix()
        /**
         * Built without width or height, so a loaded bitmap takes the 400-pixel layout branch of
         * currentBitmap.
         */
        fun createFrom(data: StageStickerSerializable, loader: StickerLoader): StageSticker {
            val sticker = StageSticker(loader = loader)
            sticker.readFrom(data)
            return sticker
        }
    }

    override val scaleMAX: Float
        get() = 4f
    override val scaleMIN: Float
        get() = 0.1f

    /**
     * Held as one lambda: it stores the delivered bitmap and asks for a redraw through
     * refreshDrawingCallback.
     */
    private val bitmapLoadCall: (Bitmap) -> Unit = {
        currentBitmap = it
        refreshDrawingCallback?.invoke()
    }

    var currentBitmap: Bitmap? = null
        set(value) {
            // A new bitmap drops any custom image matrix, so drawSimple goes back to drawing
            // srcRect into rect.
            imageMatrix.reset()
            field = value
            value?.let {
                val bw: Int = 700
                // Bitmaps wider than 700 px, except doodles, are reduced to width 700 with the
                // same aspect; for example, 1400x1000 becomes 700x500.
                if (it.width > bw && type != StickerType.DOODLE) {
                    val scale = bw / it.width.toFloat()
                    field = Bitmap.createScaledBitmap(
                        it, (it.width * scale).toInt(), (it.height * scale)
                            .toInt(), true
                    )
                }
            }
            val bitmapWidth = field?.width ?: 0
            val bitmapHeight = field?.height ?: 0
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                // With a fixed size, rect is the box at the origin. A copy of it is fitted by
                // centerCropIn against the bitmap bounds, and the result, truncated to ints,
                // becomes the part of the bitmap drawn.
                if (width > 0 && height > 0) {
                    rect.set(0f, 0f, width, height)
                    r.set(rect)
                    bufRect.set(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat())
                    r.centerCropIn(bufRect)
                    srcRect = Rect(
                        r.left.toInt(),
                        r.top.toInt(),
                        r.right.toInt(),
                        r.bottom.toInt()
                    )
                } else {
                    // Without a fixed size, the scale would bring the bitmap width to 400; for
                    // example, a 700-wide bitmap gives about 0.571. Doodles keep a scale of 1.
                    val bw = 400f
                    val scale =
                        if (bitmapWidth > 0 && type != StickerType.DOODLE) bw / bitmapWidth
                        else 1f
                    // The scale is applied only while the element matrix still equals identity, so
                    // a transform already set is kept.
                    if (matrix == defaultMatrix) {
                        setScale(scale)
                    }
                    // rect takes the bitmap's pixel size, and a null srcRect draws the whole
                    // bitmap.
                    originRect.set(0, 0, bitmapWidth, bitmapHeight)
                    rect.set(originRect)
                    srcRect = null
                }
            }
            Log.d("bbb", "bitmaprect is $originRect: ")
        }

    var currentStickerPath: String? = null
        set(value) {
            // A load starts only for a non-empty path that differs from the current one; load
            // errors are ignored.
            if (!value.isNullOrEmpty() && value != field) {
                loader.load(value, {}, bitmapLoadCall)
            }
            field = value
        }


    var srcRect: Rect? = null
    val originRect = Rect()

    private val r = RectF()

    val paint = Paint()
    /**
     * A non-zero colour tints with SRC_IN, which keeps the bitmap's alpha and replaces its
     * colours; zero removes the filter.
     */
    var fillColor: ElementColorModel = ElementColorModel(0)
        set(value) {
            field = value
            if (value.color != 0) {
                paint.colorFilter =
                    PorterDuffColorFilter(value.color, PorterDuff.Mode.SRC_IN)
            } else {
                paint.colorFilter = null
            }
        }
    /**
     * Opacity lives inside fillColor, so setting it stores a changed copy and re-runs the filter
     * setter.
     */
    override var opacity: Float
        get() = fillColor.opacity
        set(value) {
            opacityValue = value
            fillColor = fillColor.copy(opacity = value)
        }

    private var opacityValue: Float = 1f


    var clipConfig: ElementClipConfig = ElementClipConfig(ClipType.NONE, 0f)
        set(value) {
            // Zeroing the size last compared by updateClipPath marks the cached path as stale, so
            // the new config is used on the next draw.
            sizeReceiver.set(0f, 0f)
            field = value
        }

    /**
     * Rebuilds the shared path only when doWhenSizeChanged fires. CIRCLE uses half the shorter
     * side as the radius, so a 200x100 rect gets radius 50. NONE uses the full rect, SQUARE uses
     * squareIn, and both round their corners when roundRadius is above 0.
     */
    private fun updateClipPath(rect: RectF, config: ElementClipConfig): Path = path.also {
        rect.doWhenSizeChanged(sizeReceiver) {
            it.reset()
            when (config.type) {
                ClipType.CIRCLE -> {
                    Log.d("bbb", "updateClipPath: ${rect.width() / 2f}")
                    it.addCircle(
                        rect.centerX(),
                        rect.centerY(),
                        rect.width().coerceAtMost(rect.height()) / 2f,
                        Path.Direction.CW
                    )
                }

                ClipType.SQUARE, ClipType.NONE -> {
                    if (config.type == ClipType.NONE) {
                        pathRect.set(rect)
                    } else {
                        pathRect.squareIn(rect)
                    }
                    if (config.roundRadius > 0f) {
                        it.addRoundRect(
                            pathRect,
                            config.roundRadius, config.roundRadius, Path.Direction.CW
                        )
                    } else {
                        it.addRect(pathRect, Path.Direction.CW)
                    }
                }

                else -> {

                }
            }
        }
    }

    private val path = Path()
    private val pathRect = RectF()
    private val sizeReceiver = PointF()

    private val imageMatrix = Matrix()

    /**
     * Returns a copy, so callers cannot change the internal matrix.
     */
    fun getImageMatrix(): Matrix = Matrix().also { it.set(imageMatrix) }

    val imageRect: RectF
        get() = RectF().also {
            it.set(rect)
        }

    /**
     * Modifies m in place. It moves the crop's top-left to the origin, then scales so the crop
     * width becomes 800; for example, a 400x300 crop at (100,50) is translated by (-100,-50) and
     * scaled by 2, giving an 800x600 rect.
     */
    fun setImageMatrix(m: Matrix, viewPortRect: RectF, cropRect: RectF) {
        val bw = 800f
        val scale = bw / cropRect.width()
        rect.set(0f, 0f, cropRect.width() * scale, cropRect.height() * scale)
        m.postTranslate(-cropRect.left, -cropRect.top)
        m.postScale(scale, scale, 0f, 0f)
        imageMatrix.set(m)
    }

    init {
        // With a fixed size, rect starts at x,y; a later bitmap resets it to the origin.
        if (width > 0f && height > 0f) {
            rect.set(x, y, x + width, y + height)
        }
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        // Nothing is drawn until a bitmap has arrived; the clip path is built from bufRect, a
        // snapshot of rect.
        currentBitmap?.let { bitmap ->
            bufRect.set(rect)
            paint.setOpacity(fillColor.opacity)
            val rect = rect
            val saveCount = canvas.save()
            canvas.clipRect(rect)
            try {
                // The path clip is skipped only for NONE with a radius of 0, where the rect clip
                // already covers it.
                if (clipConfig.type == ClipType.NONE &&
                    clipConfig.roundRadius == 0f
                ) {
                    //do nothing
                } else {
                    //add clip
                    canvas.clipPath(updateClipPath(bufRect, clipConfig))
                }
                // A non-identity image matrix wins; otherwise srcRect is stretched into bufRect.
                if (imageMatrix != defaultMatrix) {
                    canvas.drawBitmap(bitmap, imageMatrix, paint)
                } else {
                    //apply scale
                    canvas.drawBitmap(bitmap, srcRect, bufRect, paint)
                }
            } finally {
                // Runs in finally, so the clips are undone even if drawing throws.
                canvas.restoreToCount(saveCount)
            }
        }
    }

    fun readFrom(data: StageStickerSerializable) {
        // Basic state is restored first; setting the path then starts the bitmap load.
        restore(data.basic)
        currentStickerPath = data.currentStickerUrl
        fillColor = data.fillColor?.toModel() ?: ElementColorModel(0)
        val types = ClipType.values()
        // A clip ordinal outside ClipType falls back to NONE.
        val clipType = if (data.clipType in 0..types.lastIndex) {
            types[data.clipType]
        } else {
            ClipType.NONE
        }
        clipConfig =
            ElementClipConfig(clipType, data.clipRadius)
    }

    fun getSerializable(): StageStickerSerializable {
        return StageStickerSerializable(
            basic = basicSerializable,
            currentStickerUrl = currentStickerPath,
            fillColor = fillColor.toSerializable(),
            clipType = clipConfig.type.ordinal,
            clipRadius = clipConfig.roundRadius,
        )
    }

    /**
     * Only the path and fill colour carry over; position, clip, size and metaData do not, and
     * setting the path starts a new load.
     */
    fun copy(): StageSticker {
        val sticker = StageSticker(loader = loader)
        sticker.currentStickerPath = currentStickerPath
        sticker.fillColor = fillColor.copy()
        return sticker
    }

}

fun StageSticker.setType(type: StickerType) {
    // Writes the lowercase name that the type getter reads back.
    metaData["type"] = when (type) {
        StickerType.LOGO -> "logo"
        StickerType.STATIC -> "static"
        StickerType.MEDIA -> "media"
        StickerType.DOODLE -> "doodle"
    }
}

/**
 * No "type" entry means LOGO; any unrecognised value reads as STATIC.
 */
val StageSticker.type: StickerType
    get() = metaData["type"].let {
        when {
            it == null -> StickerType.LOGO
            it == "logo" -> StickerType.LOGO
            it == "doodle" -> StickerType.DOODLE
            it == "media" -> StickerType.MEDIA
            else -> {
                StickerType.STATIC
            }
        }
    }

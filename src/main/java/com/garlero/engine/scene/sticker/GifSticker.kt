/*
 * Stage element that shows an image decoded with ImageDecoder and starts playback when the result
 * is animated. Setting gifPath decodes the file, sizes originRect and the inherited rect to the
 * drawable's intrinsic size, and bounds the drawable to that size. readFrom restores the basic
 * state before assigning the path.
 */
package com.garlero.engine.scene.sticker

import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import com.garlero.engine.scene.BasicStageElement

import java.io.File
import java.io.IOException

class GifSticker(x: Float = 0f, y: Float = 0f) : BasicStageElement(x, y) {

    constructor(x: Float = 0f, y: Float = 0f, f: File) : this(x, y) {
        gifPath = f.absolutePath
    }

    private var drawable: Drawable? = null
    val originRect = Rect()

    val serializable: StageGifSerializable get() = StageGifSerializable(
        basicSerializable,
        gifPath
    )

    var gifPath: String? = null
        set(value) {
            // A null, empty or unchanged path is only stored, so assigning the same path again
            // does not decode it again.
            if (value.isNullOrEmpty() || value == field) {
                field = value
                return
            }
            try {
                ImageDecoder.createSource(File(value)).let {
                    drawable = ImageDecoder.decodeDrawable(it)
                }
            } catch (e: IOException) {
                // On an IOException the drawable is null, so the intrinsic sizes below fall back
                // to 0 and rect becomes 0 by 0.
                drawable = null
            }

            originRect.set(0, 0, drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0)
            rect.set(originRect)
            Log.d("bbb", "bitmaprect is $originRect: ")
            drawable?.setBounds(originRect)
            (drawable as? AnimatedImageDrawable)?.start()
            field = value
        }

    override fun drawSimple(canvas: Canvas, time: Long) {
        // Restricts drawing to the element's rect.
        canvas.clipRect(rect)
        drawable?.draw(canvas)
    }

    fun readFrom(data: StageGifSerializable) {
        restore(data.basic)
        gifPath = data.gifPath
    }

    companion object {
        fun createFrom(data: StageGifSerializable, loader: StickerLoader) = GifSticker().apply {
            readFrom(data)
        }
    }
}

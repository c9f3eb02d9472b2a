/*
 * Stage element that plays a GIF through android.graphics.Movie and picks the frame from the draw
 * time. Setting gifPath decodes the file; when both dimensions are positive, it stores the movie,
 * scales the element to 300 pixels wide and sizes rect to the frame. readFrom assigns the path
 * before restoring basic state, so restored values are applied after the setter's scale.
 */
package com.garlero.engine.scene.sticker

import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.Rect

import com.garlero.engine.scene.BasicStageElement

import java.io.File

class GifStickerMovie(x: Float = 0f, y: Float = 0f) : BasicStageElement(x, y) {

    constructor(x: Float = 0f, y: Float = 0f, f: File) : this(x, y) {
        gifPath = f.absolutePath
    }

    private var movie: Movie? = null
    private val originRect = Rect()

    val serializable: StageGifSerializable get() = StageGifSerializable(
        basicSerializable,
        gifPath
    )

    /**
     * Adds the time to the base hash, so the result changes from one draw time to the next.
     */
    override fun countDrawHashCode(time: Long): Int {
        return super.countDrawHashCode(time) + time.toInt()
    }

    var gifPath: String? = null
        set(value) {
            if (value.isNullOrEmpty() || value == field) {
                field = value
                return
            }

            Movie.decodeFile(value)?.run {
                val width = width()
                val height = height()
                if (width > 0 && height > 0) {
                    movie = this
                    val desiredWidth = 300f // pixels
                    // Scale maps the frame width to 300. A 150-wide GIF gets a scale of 2.0.
                    setScale(if (width > 0) desiredWidth / width else 1f)
                    originRect.set(0, 0, width, height)
                    rect.set(originRect)
                }
            }
            field = value
        }

    /**
     * Zero while no movie is decoded.
     */
    val duration: Int get() = movie?.duration() ?: 0

    override fun drawSimple(canvas: Canvas, time: Long) {
        // Draws nothing without a movie or with zero duration, which also keeps the modulo below
        // from dividing by zero.
        if (duration <= 0) {
            return
        }
        canvas.clipRect(rect)
        movie?.run {
            // Loops playback: with a duration of 1000 and a time of 2350, the frame at 350 ms is
            // shown.
            setTime((time % duration).toInt())
            draw(canvas, 0F, 0F)
        }
    }

    fun readFrom(data: StageGifSerializable) {
        gifPath = data.gifPath
        restore(data.basic)
    }

    companion object {
        fun createFrom(data: StageGifSerializable, loader: StickerLoader) = GifStickerMovie().apply {
            readFrom(data)
        }
    }
}

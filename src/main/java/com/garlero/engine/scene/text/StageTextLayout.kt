/*
 * Lays out a string with StaticLayout as a stage element, capped at three lines with an end
 * ellipsis, and draws that layout onto the canvas. The element's rect is sized from the finished
 * layout, so text, width and paint are fixed once it is constructed. The companion helper splits
 * text into the lines a default 40-pixel paint would wrap it into.
 */
package com.garlero.engine.scene.text

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.garlero.engine.scene.BasicStageElement

class StageTextLayout(
    text: String,
    w: Float,
    textPaint: TextPaint? = null,
    wrapContent: Boolean = true,
    buildExt: StaticLayout.Builder.() -> Unit = {}
): BasicStageElement(0f, 0f) {

    val p = textPaint ?: TextPaint().apply {
        textSize = 40f
        color = Color.BLACK
    }
    private val rectBuf = Rect()
    // buildExt runs after the max-lines and ellipsis settings, so it can override them; w is
    // truncated to whole pixels.
    val lay = StaticLayout.Builder.obtain(text, 0, text.length, p, w.toInt())
        .setMaxLines(3)
        .setEllipsize(TextUtils.TruncateAt.END)
        .also(buildExt)
        .build()

    init {
        val ww = if (wrapContent) {
            (0 until lay.lineCount).maxOf { lay.getLineWidth(it) }
        } else w
        rect.set(0f, 0f, ww, lay.height.toFloat())
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        lay.draw(canvas)
    }

    companion object {
        fun getTextLinesFitIn(text: String, width: Float = 1024f): List<String> {
            val paint = TextPaint().apply {
                textSize = 40f
                color   = Color.BLACK
            }
            val layout = StaticLayout.Builder
                .obtain(text, 0, text.length, paint, width.toInt())
                .build()

            return ArrayList<String>().also { list ->
                for (i in 0 until layout.lineCount) {
                    val start = layout.getLineStart(i)
                    val end   = layout.getLineEnd(i)
                    // getLineEnd counts trailing spaces and newlines, so each entry keeps them.
                    list += text.substring(start, end)
                }
            }
        }
    }
}

// Stand-in for the AudioWaveView of the audiowave library (rm.com.audiowave), which no registry here serves: a View
// that draws raw bytes as a row of chunks, each as tall as the mean amplitude of its share of the bytes. It has the
// members that the app sets (chunk size, spacing, radius, colour and the raw data) and reads no XML attributes.
package rm.com.audiowave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs

class AudioWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var chunkRadius = 0
        set(value) { field = value; invalidate() }
    var chunkSpacing = 0
        set(value) { field = value; invalidate() }
    var chunkHeight = 0
        set(value) { field = value; invalidate() }
    var chunkWidth = 1
        set(value) { field = value; invalidate() }
    var waveColor = 0
        set(value) { field = value; paint.color = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var raw = ByteArray(0)

    fun setRawData(data: ByteArray) {
        raw = data
        invalidate()
    }

    /** The chunk heights, from 0 to chunkHeight (or the view's height when it is 0), that fit the view's width. */
    private fun chunkHeights(): FloatArray {
        val count = width / (chunkWidth + chunkSpacing).coerceAtLeast(1)
        if (count == 0 || raw.isEmpty()) return FloatArray(0)
        val means = FloatArray(count) { i ->
            val from = (i.toLong() * raw.size / count).toInt()
            val to = ((i + 1).toLong() * raw.size / count).toInt().coerceAtLeast(from + 1).coerceAtMost(raw.size)
            (from until to).sumOf { abs(raw[it].toInt()) }.toFloat() / (to - from)
        }
        val max = means.maxOrNull()?.takeIf { it > 0f } ?: return FloatArray(count)
        val full = (if (chunkHeight > 0) chunkHeight else height).toFloat()
        return FloatArray(count) { means[it] / max * full }
    }

    /**
     * Every chunk is drawn in waveColor with no playback progress shown, unlike the library's
     * view, which also draws progress.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = height / 2f
        chunkHeights().forEachIndexed { i, h ->
            val left = (i * (chunkWidth + chunkSpacing)).toFloat()
            canvas.drawRoundRect(left, middle - h / 2, left + chunkWidth, middle + h / 2, chunkRadius.toFloat(), chunkRadius.toFloat(), paint)
        }
    }
}

/*
 * Strokes a fixed polyline in red. The path is built once in init from a seeded Random, so every
 * instance gets the same 2001 segments, starting from the origin with coordinates 0..3999. The
 * draw hash adds time, so frames at different times hash differently.
 */
package com.garlero.engine.drawer.element

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import com.garlero.engine.drawer.Drawer
import kotlin.random.Random

class PathTestDrawer : Drawer {

    val paint = Paint().apply {
        color = Color.RED
        strokeWidth = 2f
        style = Paint.Style.STROKE
    }
    val p = Path()

    init {
        val random = Random(647659245)
        for (i in 0..2000) {
            p.lineTo(random.nextInt(0, 4000).toFloat(), random.nextInt(0, 4000).toFloat())
        }
    }

    override fun isHotSwapableWith(drawer: Drawer): Boolean {
        return super.isHotSwapableWith(drawer)
    }

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        canvas.drawPath(p, paint)
    }

    override fun countDrawHashCode(progress: Float, time: Long): Int {
        // The time is truncated to Int before it is added, so only the low 32 bits affect the
        // hash.
        return super.countDrawHashCode(progress, time) + time.toInt()
    }
}

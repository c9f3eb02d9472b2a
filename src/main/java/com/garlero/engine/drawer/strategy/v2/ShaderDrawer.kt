package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer
import kotlin.math.atan
import kotlin.math.tan

class ShaderDrawer (
    val drawer1: Drawer,
    val drawer2: Drawer
) : Drawer {

    private val r: RectF = RectF()
    private val shP = Paint().also {
        it.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
        it.shader
        it.color = Color.BLACK
    }
    private val usualPaint = Paint()
    private var alpha = 1f
    private val wedgePath: Path = Path()
    private var leftX = 0f
    private var rightX = 0f
    private var sweepHeight: Float = 0f

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        if (canvas.height > 0)
            // alpha is the angle of the canvas diagonal and keeps its last value when the height is
            // zero.
            alpha = atan(canvas.width.toFloat() / canvas.height)

        r.set(0f,0f, canvas.width.toFloat(), canvas.height.toFloat())

        drawer1.drawFrame(progress, canvas, time)

        //here we draw first scene
        drawer1.drawFrame(progress, canvas, time)

        // drawer2 draws into its own layer, so DST_OUT erases only that layer and leaves drawer1's
        // scene intact.
        canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), usualPaint)

        drawer2.drawFrame(progress, canvas, time)

        // The wedges grow from the top and bottom edges toward the middle as progress goes from 0
        // to 1.
        sweepHeight = progress * canvas.height
        // The base half-width equals sweepHeight times width/height; at progress 1 on a 200×100
        // canvas it is 200, so the two wedges together cover the whole canvas.
        leftX = canvas.width / 2 - sweepHeight * tan(alpha)
        rightX = canvas.width / 2 + sweepHeight * tan(alpha)

        //erasing the bottom wedge of drawer2's layer
        wedgePath.reset()
        wedgePath.moveTo(leftX, canvas.height.toFloat())
        wedgePath.lineTo(canvas.width / 2f, canvas.height - sweepHeight)
        wedgePath.lineTo(rightX, canvas.height.toFloat())
        wedgePath.lineTo(leftX, canvas.height.toFloat())
        wedgePath.setLastPoint(leftX, canvas.height.toFloat())

        // shP uses DST_OUT, so drawing this wedge cuts a hole in drawer2's layer where drawer1
        // shows through.
        canvas.drawPath(wedgePath, shP)

        //erasing the top wedge of drawer2's layer
        wedgePath.reset()
        wedgePath.moveTo(leftX, 0f)
        wedgePath.lineTo(canvas.width / 2f, sweepHeight)
        wedgePath.lineTo(rightX, 0f)
        wedgePath.lineTo(leftX, 0f)
        wedgePath.setLastPoint(leftX, 0f)
        canvas.drawPath(wedgePath, shP)

        // Restoring merges the cut layer back onto drawer1's scene.
        canvas.restore()
    }
}

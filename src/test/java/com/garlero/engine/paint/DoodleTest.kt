/*
 * Draws strokes into the Doodle composable by dispatching real MotionEvents to the window, then
 * checks the alpha of the exported bitmap, with native graphics so pixels are computed. Points are
 * given in the doodle's 200 x 200 units, scaled to the RenderView's size and offset by its
 * position in the window. Brush changes are followed by ui.idle() before the next stroke. The
 * checks show undo going back one stroke at a time and clear dropping the whole history.
 */
package com.garlero.engine.paint

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.garlero.apphudbuy.HostedNodes
import com.garlero.engine.paint.compose.Doodle
import com.garlero.engine.paint.compose.DoodleState
import com.garlero.engine.paint.compose.rememberDoodleState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** G5: strokes drawn by touch through the Doodle composable, undo, clear, and the exported bitmap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoodleTest {

    @Test
    fun `G5 strokes are drawn by touch, erased, undone, cleared and exported`() {
        lateinit var state: DoodleState
        val ui = HostedNodes {
            state = rememberDoodleState(200f, 200f)
            Doodle(Modifier.fillMaxSize(), state)
        }
        val root = ui.activity.window.decorView
        val view = ui.view<RenderView>()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Points are x, y pairs in doodle units: the first pair goes down, the middle pairs move
        // and the last pair lifts; every event shares downTime t and has eventTime t + i.
        fun stroke(vararg points: Float) {
            val t = SystemClock.uptimeMillis()
            fun send(action: Int, i: Int) = root.dispatchTouchEvent(
                MotionEvent.obtain(
                    t, t + i, action, at[0] + points[i] * view.width / 200f, at[1] + points[i + 1] * view.height / 200f, 0
                )
            )
            send(MotionEvent.ACTION_DOWN, 0)
            for (i in 2 until points.size step 2) send(MotionEvent.ACTION_MOVE, i)
            send(MotionEvent.ACTION_UP, points.size - 2)
        }
        // ushr 24 keeps the alpha byte of an ARGB pixel.
        fun alphaAt(b: Bitmap, x: Int, y: Int) = b.getPixel(x, y) ushr 24

        // A horizontal stroke along y = 100: pixel (100, 100) is painted and (100, 20) is not.
        stroke(20f, 100f, 100f, 100f, 180f, 100f)
        assertTrue(state.hasUndoState.value)
        var result = state.getResult()!!
        assertEquals(255, alphaAt(result, 100, 100))
        assertEquals(0, alphaAt(result, 100, 20))

        // The eraser takes out the middle of the stroke.
        state.setBrush(DoodleState.BrushDescriptor.ERASER)
        ui.idle()
        // A vertical eraser stroke through (100, 100) clears the crossing point but leaves (30,
        // 100) on the first stroke.
        stroke(100f, 60f, 100f, 140f)
        result = state.getResult()!!
        assertEquals(0, alphaAt(result, 100, 100))
        assertEquals(255, alphaAt(result, 30, 100))

        // The first undo removes the eraser stroke, the second removes the first stroke and leaves
        // no undo state.
        state.undo()
        assertEquals(255, alphaAt(state.getResult()!!, 100, 100))
        state.undo()
        assertEquals(0, alphaAt(state.getResult()!!, 100, 100))
        assertFalse(state.hasUndoState.value)

        state.setBrush(DoodleState.BrushDescriptor.NEON)
        ui.idle()
        stroke(20f, 20f, 180f, 180f)
        assertTrue(state.hasUndoState.value)
        // clear removes the neon stroke and the undo history together.
        state.clear()
        assertFalse(state.hasUndoState.value)
        result = state.getResult()!!
        assertEquals(0, alphaAt(result, 100, 100))
    }
}

/*
 * Drives a StageView with built-up MotionEvents and checks how its Stage responds: tap selection,
 * layer order, dragging, two-finger rotation, scale limits, snap-line drawing and removal. The
 * view is laid out at 500 px for a 1000 by 1000 aspect ratio, so every stage coordinate expected
 * here is twice the touch coordinate. Helpers build the events, map element bounds into stage
 * units, render the stage to a bitmap and make stickers whose bitmaps exist at once. All steps
 * share one stage and run in order, and each relies on the positions the earlier steps left.
 */
package com.garlero.engine.scene

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.garlero.engine.geometry.rotationAngle
import com.garlero.engine.scene.stagehelpers.PositioningHelpers
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** E1: stage editing on StageView through touches, as the editor's view receives them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StageViewEditingTest {

    /**
     * Event clock shared by all touches, so event times keep rising across gestures.
     */
    private var time = 0L

    private fun touch(view: StageView, action: Int, vararg pts: PointF) {
        // Pointer ids follow argument order, so pointer index 1 in the POINTER_DOWN and POINTER_UP
        // masks below is the second PointF.
        val props = Array(pts.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(pts.size) { i -> MotionEvent.PointerCoords().apply { x = pts[i].x; y = pts[i].y; pressure = 1f; size = 1f } }
        // Down time is 0 for every event and event time is the counter times 20 before it
        // increments, so the third event is at 40 ms.
        view.onTouchEvent(MotionEvent.obtain(0, time++ * 20, action, pts.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    private fun tap(view: StageView, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, PointF(x, y))
        touch(view, MotionEvent.ACTION_UP, PointF(x, y))
    }

    /**
     * Local bounds mapped through the element's matrix, giving the element's rectangle in stage
     * units.
     */
    private fun bounds(el: StageElement) = RectF().also { el.getBounds(it); el.transformationMatrix.mapRect(it) }

    @Test
    fun `E1 add, select, move, rotate, scale, layer and delete`() {
        val view = StageView(ApplicationProvider.getApplicationContext())
        view.stage = Stage()
        assertNotNull(view.stage.frame.rotateDrawable)
        // Laying out at 500 x 500 against this 1000 x 1000 ratio sets the 2:1 mapping from view
        // pixels to stage units that every later coordinate assumes.
        view.setAspectRatio(1000, 1000)
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 500, 500)
        val stage = view.stage

        // 200 px bitmaps are shown 400 wide: red at the top left, blue in the centre, overlapping.
        val red = sticker(Color.RED)
        // The stickers' loader answers at once, so their sizes are known as soon as they are
        // added.
        val blue = sticker(Color.BLUE)
        view.addElement(red, LayoutParams(Gravity.START or Gravity.TOP))
        view.addElement(blue, LayoutParams(Gravity.CENTER))
        assertEquals(RectF(0f, 0f, 400f, 400f), bounds(red))
        // Centred in 1000 units, a 400-wide element starts at (1000 - 400) / 2 = 300.
        assertEquals(RectF(300f, 300f, 700f, 700f), bounds(blue))

        // A label left empty is dropped once another element is selected.
        val empty = StageLabel(label = "")
        // Added through the stage, not the view, the empty label becomes the target right away.
        stage.addElement(empty)
        assertSame(empty, stage.target)

        // The overlap selects the topmost element; view pixels are half the stage units.
        tap(view, 175f, 175f)
        // View point (175, 175) is stage (350, 350), inside both red (0..400) and blue (300..700);
        // blue was added later and is chosen.
        assertSame(blue, stage.target)
        assertFalse(stage.elements.contains(empty))
        // Stage (100, 100) lies only inside red.
        tap(view, 50f, 50f)
        assertSame(red, stage.target)

        // The list runs from bottom to top, so raising red moves it to the end.
        stage.targetLayerUp()
        assertEquals(listOf<StageElement>(blue, red), stage.elements)
        stage.targetLayerDown()
        assertEquals(listOf<StageElement>(red, blue), stage.elements)

        // Drag red 100 view px to the right: 200 stage units.
        touch(view, MotionEvent.ACTION_DOWN, PointF(50f, 50f))
        // Two moves of 50 view px add up to 100 view px, which moves red's left edge from 0 to 200
        // stage units.
        touch(view, MotionEvent.ACTION_MOVE, PointF(100f, 50f))
        touch(view, MotionEvent.ACTION_MOVE, PointF(150f, 50f))
        touch(view, MotionEvent.ACTION_UP, PointF(150f, 50f))
        assertEquals(200f, bounds(red).left, 0.5f)

        // Two fingers turned a quarter turn around blue's centre rotate it by 90 degrees.
        tap(view, 250f, 320f)
        // Stage (500, 640) is inside blue but below red, which now spans y 0..400.
        assertSame(blue, stage.target)
        touch(view, MotionEvent.ACTION_DOWN, PointF(200f, 250f))
        touch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), PointF(200f, 250f), PointF(300f, 250f))
        // The fingers start at stage (400, 500) and (600, 500) on a horizontal line through blue's
        // centre (500, 500), pass 45 degrees here and end vertical at (500, 400) and (500, 600).
        touch(view, MotionEvent.ACTION_MOVE, PointF(215f, 215f), PointF(285f, 285f))
        touch(view, MotionEvent.ACTION_MOVE, PointF(250f, 200f), PointF(250f, 300f))
        // The second finger lifts before the first, ending the two-finger gesture before the final
        // ACTION_UP.
        touch(view, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), PointF(250f, 200f), PointF(250f, 300f))
        touch(view, MotionEvent.ACTION_UP, PointF(250f, 200f))
        assertEquals(90f, blue.transformationMatrix.rotationAngle, 1f)

        // Scale is kept within the element's limits.
        stage.setScale(10f)
        // setScale acts on the target, blue, and 10 is clamped to its scaleMAX.
        assertEquals(blue.scaleMAX, stage.getScale()!!, 0.01f)
        stage.setScale(0.5f)
        assertEquals(0.5f, stage.getScale()!!, 0.01f)

        // Snap lines: blue's centre is on the viewport's centre, so the vertical centre line shows.
        stage.showPositioningHelpers = true
        // Stage pixel (500, 950) lies on the vertical centre line but outside both red and blue,
        // so only the snap line can colour it.
        assertEquals(PositioningHelpers.positionerLineColor, drawn(stage).getPixel(500, 950))
        stage.translate(100f, 0f)
        // Once blue is 100 units off centre, the centre line is no longer drawn at that pixel.
        assertFalse(drawn(stage).getPixel(500, 950) == PositioningHelpers.positionerLineColor)

        view.removeElement(blue)
        assertEquals(listOf<StageElement>(red), stage.elements)
        // Removing the selected element also clears the selection.
        assertNull(stage.target)
    }

    /**
     * The stage draws in stage units, so a 1000 x 1000 bitmap holds the whole stage; the frame
     * time is 0.
     */
    private fun drawn(stage: Stage) = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).also { stage.draw(Canvas(it), 0L) }

    /**
     * The loader calls done synchronously with a solid 200 px bitmap, and each colour gets its own
     * sticker path.
     */
    private fun sticker(color: Int) = StageSticker(loader = { _, _, done ->
        done(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
    }).apply { currentStickerPath = "sticker-$color" }
}

/*
 * Draws an animated crop frame on a Compose canvas and reports its rectangle to the caller. Four
 * corner points held in state are kept rectangular by snapshot flows that copy a moved corner's x
 * or y onto its two neighbors, and the top-left and bottom-right corners define the rectangle
 * mirrored into dynamicCropState. A target rectangle, derived from the canvas size and the current
 * aspect, restarts a frame-driven animation whenever it changes. That animation moves the corners
 * toward the target, calling clipChangeCallBack every frame and once more at the end. In free
 * mode, draggable dots on each corner reset the aspect from the dragged rectangle when a drag
 * ends, which re-targets the animation.
 */
package com.garlero.imagecrop

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import com.garlero.imagecrop.animation.PointFToVector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

const val TAG = "CropFrame"

/**
 * Pixel inset of the free-aspect frame from the canvas edges; clipRect shrinks the canvas rect by
 * it before fitting an aspect.
 */
val padding = 60f

/**
 * Grows the rect by inset on every side; a negative value shrinks it, which is how clipRect uses
 * it.
 */
fun RectF.outSet(inset: Float) {
    set(left - inset , top - inset , right + inset, bottom + inset )
}

/**
 * Height of the 1000-wide placeholder box. The free aspect (0) starts from a square box.
 */
private fun startHeight(aspect: Float): Float = if (aspect == 0f) 1000f else 1000f / aspect

@Composable
fun CropFrame(
    modifier: Modifier = Modifier,
    aspectRatioState: State<Float>,
    freeAspect: Boolean = false,
    dynamicCropState: MutableState<RectF>,
    clipChangeCallBack: (RectF, RectF, Boolean) -> Unit
) {
    val frameColor = MaterialTheme.colors.primary
    // Starts as a 1000-wide placeholder until the first onSizeChanged reports the measured size.
    val canvasSize = remember { mutableStateOf(IntSize(1000, startHeight(aspectRatioState.value).toInt())) }

    // Local copy of the aspect that the corner dots can overwrite; the flow below resets it
    // whenever aspectRatioState changes.
    val aspectWriteAble = remember { mutableStateOf(aspectRatioState.value) }

    LaunchedEffect(key1 = Unit) {
        snapshotFlow { aspectRatioState.value }
            .onEach {
                aspectWriteAble.value = it
            }.launchIn(this)

    }

    // Corner points in canvas pixels, starting on the placeholder box; only ltv and rbv define the
    // reported rectangle.
    val ltv = remember { mutableStateOf(PointF(0f, 0f)) }
    val lbv = remember { mutableStateOf(PointF(0f, startHeight(aspectRatioState.value))) }
    val rtv = remember { mutableStateOf(PointF(1000f, 0f)) }
    val rbv = remember { mutableStateOf(PointF(1000f, startHeight(aspectRatioState.value))) }


    // Each of these four flows copies a moved corner's x to the corner on the same vertical edge
    // and its y to the corner on the same horizontal edge, so dragging one dot keeps all four on a
    // rectangle; snapshotFlow drops values equal to the last one, which lets the chain of writes
    // settle.
    LaunchedEffect(key1 = Unit) {
        snapshotFlow { lbv.value }
            .onEach {
                ltv.value = PointF(it.x, ltv.value.y)
                rbv.value = PointF(rbv.value.x, it.y)
            }.launchIn(this)
    }

    LaunchedEffect(key1 = Unit) {
        snapshotFlow { rtv.value }
            .onEach {
                ltv.value = PointF(ltv.value.x, it.y)
                rbv.value = PointF(it.x, rbv.value.y)
            }.launchIn(this)
    }

    LaunchedEffect(key1 = Unit) {
        snapshotFlow { ltv.value }
            .onEach {
                rtv.value = PointF(rtv.value.x, it.y)
                lbv.value = PointF(it.x, lbv.value.y)
            }.launchIn(this)
    }

    LaunchedEffect(key1 = Unit) {
        snapshotFlow { rbv.value }
            .onEach {
                rtv.value = PointF(it.x, rtv.value.y)
                lbv.value = PointF(lbv.value.x, it.y)
            }.launchIn(this)
    }

    val dynamicRect by remember {
        derivedStateOf {
            RectF(
                ltv.value.x, ltv.value.y, rbv.value.x, rbv.value.y
            )
        }
    }

    // Publishes each distinct rectangle to the caller's state.
    LaunchedEffect(key1 = Unit) {
        snapshotFlow { dynamicRect }
            .onEach {
                dynamicCropState.value = it
            }.launchIn(this)
    }





    // Target frame: with aspect 0 it is the canvas inset by padding, otherwise the largest rect of
    // that aspect inside the inset area, centered on the canvas.
    val clipRect by remember {
        derivedStateOf {
            RectF(
                0f,
                0f,
                canvasSize.value.width.toFloat(),
                canvasSize.value.height.toFloat()
            ).apply {
                outSet(-padding)
                val currentAspect = width() / height()
                if (aspectWriteAble.value == 0f){
                    set(
                        padding,
                        padding,
                        canvasSize.value.width.toFloat() - padding,
                        canvasSize.value.height.toFloat() - padding
                    )
                }else{
                    // Example: a 1000x1000 canvas inset to 880x880 (aspect 1) with target 0.5625:
                    // since 1 > 0.5625 the rect becomes 495x880, and centering moves it to x
                    // 252.5..747.5, y 60..940.
                    if (currentAspect > aspectWriteAble.value) {

                        set(
                            0f,
                            0f,
                            height() * aspectWriteAble.value,
                            height()
                        )
                    }else{
                        set(
                            0f,
                            0f,
                            width(),
                            width() / aspectWriteAble.value
                        )
                    }
                    // Moves the fitted rect, built at the origin, so its center sits at the canvas
                    // center.
                    offset(
                        canvasSize.value.width / 2 - centerX(),
                        canvasSize.value.height / 2 - centerY()
                    )
                }
            }
        }
    }

    // Restarts on each new target and cancels a running loop; both tweens start from wherever the
    // corners are now, so an interrupted animation continues from its current position.
    LaunchedEffect(key1 = clipRect, block = {

        var prevRect = RectF()

        val animatorLT = TargetBasedAnimation(
            animationSpec = tween(500),
            typeConverter = PointFToVector,
            initialValue = ltv.value,
            targetValue = clipRect.run { PointF(left, top) }
        )

        val animatorRB = TargetBasedAnimation(
            animationSpec = tween(500),
            typeConverter = PointFToVector,
            initialValue = rbv.value,
            targetValue = clipRect.run { PointF(right, bottom) }
        )

        val start = withFrameNanos { it }

        while (true) {
            // Each frame the elapsed time picks the tweened corners; past the 500 ms duration the
            // tweens return their targets.
            val now = withFrameNanos { it }
            val playTime = now - start
            ltv.value = animatorLT.getValueFromNanos(playTime)
            rbv.value = animatorRB.getValueFromNanos(playTime)
            // Rebuilds the other two corners from the animated ones so the frame stays rectangular
            // while it moves.
            lbv.value = PointF(ltv.value.x, rbv.value.y)
            rtv.value = PointF(rbv.value.x, ltv.value.y)

            val rect = RectF(
                ltv.value.x,
                ltv.value.y,
                rbv.value.x,
                rbv.value.y
            )

            // prevRect starts empty, so on the first frame it takes the current rect and the first
            // report has prev equal to current instead of a zero-size rect.
            if (prevRect.width() == 0f){
                prevRect.set(rect)
            }

            // Skips frames where the rect has no positive width; otherwise reports the step from
            // the last reported rect.
            if (rect.width() > 0f) {
                clipChangeCallBack(
                    prevRect,
                    rect,
                    false
                )
                prevRect.set(rect)
            }

            // Ends after one second of frames, so the last half second repeats the settled target;
            // the final call passes the last rect twice with true to mark completion.
            if (playTime >= 1000_000_000) {
                clipChangeCallBack(
                    prevRect,
                    prevRect,
                    true
                )
                break
            }
        }
    })


   Canvas(
        modifier = modifier
            .onSizeChanged {
                // A new size changes clipRect and so restarts the animation.
                canvasSize.value = it
            }
    ) {
       Log.d(TAG, "CropFrame: rb.y = ${rbv.value.y} cliprect bottom = ${clipRect.bottom}")
       // Outline with a 9 px stroke, followed by the thirds grid drawn inside the same bounds.
       drawRect(
           color = frameColor,
           topLeft = Offset(
               ltv.value.x,
               ltv.value.y
           ),
           size = Size(
               rbv.value.x - ltv.value.x,
               rbv.value.y - ltv.value.y
           ),
           style = Stroke(
               width = 9f
           ),
       )

       CropGridCanvas(
           Offset(
               ltv.value.x,
               ltv.value.y
           ),
           Size(
               rbv.value.x - ltv.value.x,
               rbv.value.y - ltv.value.y
           )
       )
   }


    // Dots appear only in free mode; after a drag ends, each writes the dragged rect's
    // width/height ratio into aspectWriteAble, which recomputes clipRect and animates the frame to
    // a centered rect of that ratio.
    if (freeAspect) {
        MovingDot(ltv) {
            val rect = RectF(
                ltv.value.x, ltv.value.y, rbv.value.x , rbv.value.y
            )
            aspectWriteAble.value = rect.width() / rect.height()
        }
        MovingDot(rbv) {
            val rect = RectF(
                ltv.value.x, ltv.value.y, rbv.value.x , rbv.value.y
            )
            aspectWriteAble.value = rect.width() / rect.height()
        }
        // The bottom-left dot reads its own x and y as the left and bottom edges; the top-right
        // dot does the same for the right and top edges.
        MovingDot(lbv) {
            val rect = RectF(
                lbv.value.x, ltv.value.y, rbv.value.x , lbv.value.y
            )
            aspectWriteAble.value = rect.width() / rect.height()
        }
        MovingDot(rtv) {
            val rect = RectF(
                ltv.value.x, rtv.value.y, rtv.value.x , rbv.value.y
            )
            aspectWriteAble.value = rect.width() / rect.height()
        }
    }

}


/**
 * Dot radius in pixels; it also sets the size of the dot's touch box.
 */
private val radius = 20f

@Composable
private fun MovingDot(
    pointState: MutableState<PointF>,
    onMoveEnd:() -> Unit
) {
    val density = LocalDensity.current
    // Two radii (40 px) converted to dp, so the Dp sizes below map back to exact pixel sizes.
    val size = with(density) { (radius * 2).toDp() }
    val dotColor = MaterialTheme.colors.primary

    // Box math: an 80 px box placed 40 px up and left of the point, padded 20 px on each side,
    // leaves a 40 px canvas whose circle at (20, 20) lands exactly on the point.
    val mod = Modifier
        .size(size * 2)
        .layout { measurable, constraints ->
            val placeable: Placeable = measurable.measure(constraints)
            val left = pointState.value.x - radius * 2
            val top = pointState.value.y - radius * 2
            layout(placeable.width, placeable.height) {
                placeable.placeRelative(left.toInt(), top.toInt())
            }
        }
        .padding(size / 2)
        .pointerInput(Unit) {
            // Each drag step adds the pointer delta to the point, and the corner flows then move
            // the neighboring corners.
            detectDragGestures(
                onDrag = { change, dragAmount ->
                    pointState.value = PointF(
                        pointState.value.x + dragAmount.x,
                        pointState.value.y + dragAmount.y
                    )
                },
                onDragEnd = onMoveEnd
            )
        }
    Canvas(
        modifier = mod
    ) {
        drawCircle(
            color = dotColor,
            radius = radius,
            style = Fill,
            center = Offset(
                radius,
                radius
            )
        )
    }
}

object CropFrame {
    /**
     * 500 ms, the same value the tweens pass as a literal.
     */
    const val ANIM_DURATION = 500
}

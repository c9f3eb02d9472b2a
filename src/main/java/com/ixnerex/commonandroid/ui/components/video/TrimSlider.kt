/*
 * Draws a video trim selector: a strip of timeline frames with a draggable frame over it that
 * marks a start and an end as fractions 0..1 of the width. TrimSlider stacks a timeline under
 * TrimSliderFrame. The frame reads and writes the caller's two MutableState<Float> values
 * directly, so the caller owns the selection and sees each drag step at once. The touch handling
 * decides at drag start whether the left edge, the right edge or the whole range moves, and
 * reports that choice through the slider state's active handle. The drawing code rebuilds its
 * geometry from the same states whenever they change.
 */
package com.ixnerex.commonandroid.ui.components.video

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.abs

private const val TAG = "TrimSlider"

/**
 * Drawing sizes below are in pixels, because they go straight to the DrawScope without dp
 * conversion.
 */
private const val CORNER_RADIUS = 10f
private const val FRAME_STROKE_WIDTH = 10f
private const val EDGE_LINE_PADDING = 4f

/**
 * Each handle is drawn this wide and centred on its edge, which is why the paths below start 15f
 * to the left of the edge x.
 */
private const val HANDLE_WIDTH = 30f
/**
 * The grip lines cover this fraction of the height around the vertical centre; at 60px height they
 * run from 25.2 to 34.8.
 */
private const val HANDLE_INDICATION_LINE_HEIGHT_FRACTION = 0.16f
private const val HANDLE_INDICATION_LINE_WIDTH = 3f

/**
 * Pixel distance from a handle within which a touch grabs that handle, rather than jumping it or
 * moving the whole range.
 */
private const val TOUCH_PADDING = 80

@Composable
fun rememberTrimSliderState(): TrimSliderState {
    // remember has no keys, so one state object lives for as long as this call site stays in the
    // composition.
    return remember { TrimSliderState() }
}

/**
 * Lays the trim frame over a 6:1 strip. The strip shows the prepared engine timeline when one is
 * given and otherwise frames loaded from uri. The progress states and sliderState pass through
 * unchanged.
 */
@Composable
fun TrimSlider(
    modifier: Modifier = Modifier,
    uri: Uri,
    lockedMode: Boolean,
    leftProgressState: MutableState<Float>,
    rightProgressState: MutableState<Float>,
    activeLineProgress: Float? = null,
    sliderState: TrimSliderState = rememberTrimSliderState(),
    videoTimelineState: VideoTimelineState? = null,
    progressType: TrimFrameProgressType = TrimFrameProgressType.Line,
) {

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(6f)
    ) {
        // The timeline is composed first, so the frame and its shading are painted on top of it.
        videoTimelineState?.let { timelineState ->
            EngineTimeLinePrepared(
                modifier = Modifier.matchParentSize(),
                state = timelineState
            )
        } ?: VideoTimeLine(modifier = Modifier.matchParentSize(), uri = uri, aspectRatio = 6f)

        TrimSliderFrame(
            modifier = Modifier.matchParentSize(),
            leftProgressState = leftProgressState,
            rightProgressState = rightProgressState,
            lockedMode = lockedMode,
            activeLineProgress = activeLineProgress,
            progressType = progressType,
            sliderState = sliderState,
        )
    }
}

/**
 * Variant that draws backContent underneath the frame, inside one Box sized by modifier.
 */
@Composable
fun TrimSliderFrame(
    modifier: Modifier,
    leftProgressState: MutableState<Float>,
    rightProgressState: MutableState<Float>,
    lockedMode: Boolean = false,
    shadeNotSelected: Boolean = true,
    frameColor: Color = MaterialTheme.colors.primary,
    activeLineProgress: Float? = null,
    progressType: TrimFrameProgressType = TrimFrameProgressType.Line,
    sliderState: TrimSliderState = rememberTrimSliderState(),
    backContent: @Composable BoxScope.() -> Unit = {},
) {
    Box(modifier = modifier) {

        backContent()

        // This call passes no backContent, so Kotlin resolves it to the overload below, which
        // leaves no defaulted parameter unfilled.
        TrimSliderFrame(
            modifier = Modifier.matchParentSize(),
            leftProgressState = leftProgressState,
            rightProgressState = rightProgressState,
            lockedMode = lockedMode,
            shadeNotSelected = shadeNotSelected,
            frameColor = frameColor,
            activeLineProgress = activeLineProgress,
            progressType = progressType,
            sliderState = sliderState,
        )
    }
}

/**
 * Does the real work with a single Spacer that both handles drags and paints the shading, the
 * outline, the handles and the progress marker.
 */
@Composable
fun TrimSliderFrame(
    modifier: Modifier,
    leftProgressState: MutableState<Float>,
    rightProgressState: MutableState<Float>,
    lockedMode: Boolean = false,
    shadeNotSelected: Boolean = true,
    activeLineProgress: Float? = null,
    progressType: TrimFrameProgressType = TrimFrameProgressType.Line,
    frameColor: Color = MaterialTheme.colors.primary,
    sliderState: TrimSliderState = rememberTrimSliderState(),
) {
    Spacer(
        modifier = modifier.pointerInput(lockedMode, leftProgressState, rightProgressState, sliderState) {
            // -1: left handle, 1: right handle, 0: whole selection
            var dragCandidate = -1

            // This runs when the pointerInput block starts, and resets the published handle. The
            // block restarts when lockedMode or any of the state objects change, so it always sees
            // the current ones.
            sliderState._activeHandle.value = TrimSliderState.Handle.NONE

            // detectDragGestures calls onDragStart once the touch passes slop, then onDrag with
            // each delta in pixels, then onDragEnd.
            detectDragGestures(
                onDragStart = { offset: Offset ->
                    dragCandidate = 0
                    if (!lockedMode) {
                        // The near-handle checks run first, and left wins over right. When the
                        // handles are less than 2 * TOUCH_PADDING apart, a touch near both picks
                        // the left one.
                        if (abs(offset.x - leftProgressState.value * size.width) < TOUCH_PADDING) {
                            dragCandidate = -1
                            sliderState._activeHandle.value = TrimSliderState.Handle.LEFT
                        } else if (abs(offset.x - rightProgressState.value * size.width) < TOUCH_PADDING) {
                            dragCandidate = +1
                            sliderState._activeHandle.value = TrimSliderState.Handle.RIGHT
                        }

                        // A touch well outside the range jumps that edge to the touch point, and
                        // the drag continues from there. For example, with width 1000 and left
                        // 0.2, a touch at x=50 sets left to 0.05.
                        if (offset.x < (leftProgressState.value * size.width) - TOUCH_PADDING) {
                            dragCandidate = -1
                            sliderState._activeHandle.value = TrimSliderState.Handle.LEFT
                            leftProgressState.value = offset.x / size.width
                        }
                        if (offset.x > (rightProgressState.value * size.width) + TOUCH_PADDING) {
                            dragCandidate = +1
                            sliderState._activeHandle.value = TrimSliderState.Handle.RIGHT
                            rightProgressState.value = offset.x / size.width
                        }
                        // Only a touch more than TOUCH_PADDING inside both edges grabs the whole
                        // range. dragCandidate was already reset to 0, so a start point that
                        // matches no region also moves the whole range.
                        if (offset.x > (leftProgressState.value * size.width) + TOUCH_PADDING
                            && offset.x < (rightProgressState.value * size.width) - TOUCH_PADDING) {
                            dragCandidate = 0
                            sliderState._activeHandle.value = TrimSliderState.Handle.CENTER
                        }
                    }
                },
                onDragEnd = {
                    sliderState._activeHandle.value = TrimSliderState.Handle.NONE
                },
                onDrag = { change, dragAmount: Offset ->
                    val offsetFloat = dragAmount.x / size.width
                    if (!lockedMode) {
                        // Deltas are turned into fractions of the width. The left edge stays
                        // within 0..right-0.01, which keeps at least 1% selected. For example,
                        // with width 1000, left 0.2 and right 0.8, a 700px drag gives 0.9, which
                        // is clamped to 0.79.
                        if (dragCandidate == -1) {
                            leftProgressState.value =
                                (leftProgressState.value + (offsetFloat))
                                    .coerceAtLeast(0f)
                                    .coerceAtMost(rightProgressState.value - 0.01f)
                        }
                        // Mirrors the left case: right stays within left+0.01..1.
                        if (dragCandidate == +1) {
                            rightProgressState.value =
                                (rightProgressState.value + offsetFloat)
                                    .coerceAtLeast(leftProgressState.value + 0.01f)
                                    .coerceAtMost(1f)
                        }
                    }
                    if (dragCandidate == 0) {
                        // This block sits outside the lockedMode check, and onDragStart leaves
                        // dragCandidate at 0 when locked, so in locked mode a drag still slides
                        // the whole range. The shift is clamped to [-left, 1 - right], so neither
                        // edge leaves 0..1. For example, with left 0.2 and right 0.8, a 300px drag
                        // on 1000px gives 0.3, clamped to 0.2, and the range becomes 0.4..1.0.
                        val r = (dragAmount.x / size.width)
                            .coerceAtLeast(-leftProgressState.value)
                            .coerceAtMost(1 - rightProgressState.value)

                        // Both edges get the same shift, so the selected length does not change.
                        leftProgressState.value += r
                        rightProgressState.value += r
                    }
                }
            )
        }.drawWithCache {
            // The state values are read inside the cache block. It therefore rebuilds these sizes
            // and paths when the progress states change, and reuses them for redraws that change
            // nothing.
            val leftOffset = Offset(size.width * leftProgressState.value, 0f)
            val frameSize =
                Size(size.width * (rightProgressState.value - leftProgressState.value), size.height)
            // leftSize and rightSize are the unselected strips before the left edge and after the
            // right edge, which are shaded below.
            val leftSize = Size(size.width * (leftProgressState.value), size.height)
            val rightOffset = Offset(size.width * (rightProgressState.value), 0f)
            val rightSize = Size(size.width * (1 - rightProgressState.value), size.height)

            // Handles and grip lines appear only when editing is allowed; the frame outline is
            // drawn in both modes.
            val drawHandlerLines = !lockedMode

            // progress line offset
            val progressLineOffseX = activeLineProgress?.let { (size.width * it + size.width * leftProgressState.value).toInt() }

            // The progress line above and this fill width both scale activeLineProgress by the
            // full width and measure from the left edge, not from the selection's width. With
            // width 300, left 0.2 and progress 0.5, the line lands at 60 + 150 = 210px, truncated
            // to Int, and the fill spans 150px from x=60.
            val progressFrameSize =
                Size(size.width * (activeLineProgress ?: 0f), size.height)

            val cornerRadius = CornerRadius(CORNER_RADIUS, CORNER_RADIUS)

            // Each handle shape reaches 5px past the top and bottom of the strip. Only its outer
            // corners are rounded: the left ones here, the right ones in pathRight.
            val pathLeft = Path().apply {
                addRoundRect(
                    RoundRect(
                        Rect(
                            Offset(leftOffset.x - 15f, -5f),
                            Size(HANDLE_WIDTH, size.height + 10f)
                        ),
                        topLeft = cornerRadius,
                        bottomLeft = cornerRadius
                    )
                )
            }
            val pathRight = Path().apply {
                addRoundRect(
                    RoundRect(
                        Rect(
                            Offset(rightOffset.x - 15f, -5f),
                            Size(HANDLE_WIDTH, size.height + 10f)
                        ),
                        topRight = cornerRadius,
                        bottomRight = cornerRadius
                    )
                )
            }

            // Paint order is shading, outline, progress fill, handles, grip lines, then the
            // progress line, so each later item covers the earlier ones.
            onDrawBehind {
                if (shadeNotSelected) {
                    drawRect(
                        Color.Black.copy(0.5f),
                        size = leftSize
                    )
                    drawRect(
                        Color.Black.copy(0.5f),
                        topLeft = rightOffset,
                        size = rightSize
                    )
                }

                // The stroke is centred on the rectangle's edge, so half of its width falls
                // outside the selection.
                drawRoundRect(
                    frameColor,
                    topLeft = leftOffset,
                    size = frameSize,
                    cornerRadius = cornerRadius,
                    style = Stroke(
                        width = FRAME_STROKE_WIDTH,
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round
                    ),
                    alpha = 1f
                )

                // Fill mode tints the area from the left edge up to the progress point; Line mode
                // draws a white line instead, further down.
                if (progressLineOffseX != null && progressType == TrimFrameProgressType.Fill) {
                    drawRect(
                        color = frameColor.copy(alpha = 0.5f),
                        topLeft = leftOffset,
                        size = progressFrameSize,
                        alpha = 1f,
                        style = Fill
                    )
                }

                if (drawHandlerLines) {
                    drawPath(pathLeft, frameColor)
                    drawPath(pathRight, frameColor)

                    // Each handle gets two white grip lines, EDGE_LINE_PADDING either side of the
                    // edge x and vertically centred.
                    drawLine(
                        color = Color.White,
                        start = Offset(
                            leftOffset.x - EDGE_LINE_PADDING,
                            ((1 - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        end = Offset(
                            leftOffset.x - EDGE_LINE_PADDING,
                            ((1 + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(
                            leftOffset.x + EDGE_LINE_PADDING,
                            ((1 - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        end = Offset(
                            leftOffset.x + EDGE_LINE_PADDING,
                            ((1 + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(
                            rightOffset.x - EDGE_LINE_PADDING,
                            ((1 - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        end = Offset(
                            rightOffset.x - EDGE_LINE_PADDING,
                            ((1 + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        color = Color.White,
                        start = Offset(
                            rightOffset.x + EDGE_LINE_PADDING,
                            ((1 - HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        end = Offset(
                            rightOffset.x + EDGE_LINE_PADDING,
                            ((1 + HANDLE_INDICATION_LINE_HEIGHT_FRACTION) * size.height) / 2
                        ),
                        strokeWidth = HANDLE_INDICATION_LINE_WIDTH,
                        cap = StrokeCap.Round
                    )
                }

                // Drawn last, so the progress line stays visible above the handles and grip lines.
                if (progressLineOffseX != null && progressType == TrimFrameProgressType.Line) {
                    drawLine(
                        color = Color.White,
                        start = Offset(progressLineOffseX.toFloat(), 0f),
                        end = Offset(progressLineOffseX.toFloat(), size.height),
                        strokeWidth = 4f,
                        cap = StrokeCap.Round
                    )
                }
            }
        }
    )
}

/**
 * The preview shows three frames that share one pair of progress states, so dragging any of them
 * moves all three. They show the Line marker, the Fill marker, and locked mode without handles.
 */
@Preview(showBackground = false)
@Composable
fun TrimSliderPreview() {

    val leftProgressState = remember { mutableStateOf(0.2f) }
    val rightProgressState = remember { mutableStateOf(0.8f) }

    MaterialTheme {
        Surface {
            Column(Modifier.padding(20.dp).background(Color.Gray)) {

                TrimSliderFrame(
                    modifier = Modifier
                        .width(300.dp)
                        .height(60.dp),
                    leftProgressState,
                    rightProgressState,
                    lockedMode = false,
                    activeLineProgress = 0.5f
                )

                Spacer(Modifier.height(20.dp))

                TrimSliderFrame(
                    modifier = Modifier
                        .width(300.dp)
                        .height(60.dp),
                    leftProgressState,
                    rightProgressState,
                    lockedMode = false,
                    activeLineProgress = 0.5f,
                    progressType = TrimFrameProgressType.Fill
                )

                Spacer(Modifier.height(20.dp))

                TrimSliderFrame(
                    modifier = Modifier
                        .width(300.dp)
                        .height(60.dp),
                    leftProgressState,
                    rightProgressState,
                    lockedMode = true
                )
            }
        }
    }
}

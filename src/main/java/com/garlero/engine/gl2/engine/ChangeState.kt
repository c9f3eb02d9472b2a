/*
 * Lists the kinds of per-clip updates that EngineClipControl queues by clip id and hands out in
 * batches. Each subclass carries only the data for one change: an interpolator, a video start
 * range, a bitmap, a stage, a blur radius, a matrix transform, border spacing or a gradient color.
 */
package com.garlero.engine.gl2.engine

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.Interpolator
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.Stage

sealed class ChangeState {
    class Interpolation(val interpolator: Interpolator) : ChangeState()
    class VideoStartPosition(val startPositionMs: Long, val durationMs: Long) : ChangeState()
    class UpdateImageState(val bitmap: Bitmap) : ChangeState()
    class UpdateStageState(val stage: Stage) : ChangeState()
    class BlurRadius(val radius: Float) : ChangeState()
    class VideoMatrixTransform(val matrix: Matrix, val matrixRect: RectF) : ChangeState()
    class BorderSpacing(val spacingValues: SpacingValues): ChangeState()
    class UpdateGradientColorState(val color: GradientColor): ChangeState()
}

/*
 * Hosts the engine's Android StageView inside Compose in two setups. Each creates the view once in
 * its factory, then pushes the stage and the current time again in update. Because update reads
 * timeState.value, a change to that state reaches the view. StageView also sizes the composable to
 * the model's width-to-height ratio and gives the view the same resolution. StageFragment leaves
 * stage aspect control off and passes on fps, double taps and the disabled flag.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageView
import com.ixnerex.commonandroid.ui.AspectRationModel

@Composable
fun StageView(
    modifier: Modifier,
    aspectRationModel: AspectRationModel,
    stage: Stage,
    timeState: State<Long> = remember { mutableStateOf(0L) },
    targetChanged: (StageElement?) -> Unit = {}
) {

    // Dividing by h.toFloat() keeps the fraction, so 1920 by 1080 gives about 1.78. With
    // matchHeightConstraintsFirst false, width constraints are tried first.
    val aspectModifier = modifier.aspectRatio(
        ratio = aspectRationModel.resolution.w.div(aspectRationModel.resolution.h
            .toFloat()), matchHeightConstraintsFirst = false)

    AndroidView(
        factory = { ctx ->
            com.garlero.engine.scene.StageView(ctx).apply {
                targetListener = targetChanged
                doubleTapListener = {

                }
                this.stage = stage
                setAspectRatio(
                    aspectRationModel.resolution.w,
                    aspectRationModel.resolution.h
                )
                setDisabled(false)
            }
        },
        modifier = aspectModifier,
        update = {
            it.stage = stage
            it.setAspectRatio(
                aspectRationModel.resolution.w,
                aspectRationModel.resolution.h
            )
            it.stageTime = timeState.value
        },
    )
}


@Composable
fun StageFragment(
    modifier: Modifier = Modifier,
    targetChanged: (StageElement?) -> Unit = {},
    onDoubleTap: (StageElement) -> Unit = {},
    disabled: Boolean = false,
    stage: Stage = Stage(),
    fps: Float = 90f,
    timeState: State<Long> = remember { mutableStateOf(0L) }
) {
    // Listeners and fps are set only when the view is created, so later changes to them are not
    // passed on. Stage, disabled and time are applied again on every update.
    AndroidView(
        factory = { ctx ->
            StageView(ctx).apply {
                this.controlStageAspect = false
                this.targetListener = targetChanged
                this.doubleTapListener = onDoubleTap
                this.stage = stage
                this.fps = fps
            }
        },
        modifier = modifier,
        update = {
            it.stage = stage
            it.setDisabled(disabled)
            it.stageTime = timeState.value
        },
    )
}

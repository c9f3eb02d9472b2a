/*
 * Copies the editor's control values onto a StageLabel. Each fireUpdate block receives a value and
 * writes it into the matching label property. Nothing is applied when label is null. Size, letter
 * spacing, line spacing, stroke width and alignment changes are followed by stage.centrate(label);
 * color, shadow, border and canvas changes are not.
 */
package com.garlero.textedit.editui

import android.graphics.Paint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.ColorState

@Composable
fun setLabelParams(
    label: StageLabel?,
    stage: Stage,
    fillColorState: ColorState,
    strokeColorState: ColorState,
    backgroundColorState: ColorState,
    textSizeState: State<Float>,
    letterSpacingState: State<Float>,
    lineSpacingState: State<Int>,
    strokeWidthState: State<Float>,
    alignState: State<Paint.Align>,
    shadowState: State<ShadowConfig>,
    borderColorState: ColorState,
    borderWidthState: State<Float>,
    canvasState: CanvasState
) {
    if (label != null) {
        // Each color comes from two separate sources, color and opacity. Each update rebuilds the
        // property with copy, so opacity changes keep the current colors and color changes keep
        // the current opacity.
        fillColorState.color.fireUpdate { color ->
            label.fillColor = label.fillColor.copy(color.color, color.toColor)
        }
        fillColorState.opacity.fireUpdate {
            label.fillColor = label.fillColor.copy(opacity = it)
        }
        strokeColorState.color.fireUpdate { color ->
            label.strokeColor = label.strokeColor.copy(color.color, color.toColor)
        }
        strokeColorState.opacity.fireUpdate {
            label.strokeColor = label.strokeColor.copy(opacity = it)
        }
        backgroundColorState.color.fireUpdate { color ->
            label.backgroundColor = label.backgroundColor.copy(color.color, color.toColor)
        }
        backgroundColorState.opacity.fireUpdate {
            label.backgroundColor = label.backgroundColor.copy(opacity = it)
        }

        textSizeState.value.fireUpdate {
            label.textSize = it
            // centrate runs after the assignment, so it works with the new text size rather than
            // the old one.
            stage.centrate(label)
        }
        letterSpacingState.value.fireUpdate {
            label.letterSpacing = it
            stage.centrate(label)
        }
        lineSpacingState.value.fireUpdate {
            label.lineinterval = it
            stage.centrate(label)
        }

        strokeWidthState.value.fireUpdate {
            label.strokeWidth = it
            stage.centrate(label)
        }
        alignState.value.fireUpdate {
            label.textAlign = it
            stage.centrate(label)
        }
        // The shadow config is replaced as a whole instead of being copied field by field.
        shadowState.value.fireUpdate {
            label.shadowConfig = it
        }
        borderColorState.color.fireUpdate {color ->
            label.borderColor = label.borderColor.copy(color.color, color.toColor)
        }
        borderColorState.opacity.fireUpdate {
            label.borderColor = label.borderColor.copy(opacity = it)
        }
        borderWidthState.value.fireUpdate {
            label.borderWidth = it
        }

        // remember keeps one derived object across recompositions. Canvas width is passed in the
        // first and third positions and height in the second and fourth, so each dimension is used
        // twice.
        val paddings = remember {
            derivedStateOf {
                PaddingValues(
                    canvasState.width,
                    canvasState.height,
                    canvasState.width,
                    canvasState.height
                )
            }
        }
        // For offsetX 12 and offsetY -4, this yields Offset(12, -4), which becomes the label's
        // backOffset.
        val offset = remember {
            derivedStateOf { Offset(canvasState.offsetX, canvasState.offsetY) }
        }
        paddings.value.fireUpdate {
            label.extraPadding = it
        }
        offset.value.fireUpdate {
            label.backOffset = it
        }
        // The corner radius is taken directly from the canvas state, with no derived wrapper.
        canvasState.cornerRadius.fireUpdate {
            label.cornerRadius = it
        }
    }
}

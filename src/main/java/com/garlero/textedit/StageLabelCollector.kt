/*
 * Collects stage labels from a flow and loads each one into the editor's UI state holders, so the
 * controls show that label's settings. Each emit first copies the label into the target state. It
 * then fills in colors and opacities, size and spacing, alignment, shadow, border, canvas, text
 * field and typeface. Last, it adds the label to the current stage. The shadow's dx/dy offset is
 * turned into a polar angle and distance for the shadow controls.
 */
package com.garlero.textedit

import android.graphics.Paint
import android.view.Gravity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.LayoutParams
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ShadowState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.pow
import kotlin.math.sqrt

internal class StageLabelCollector(
    private val fillColorState: ColorState,
    private val strokeColorState: ColorState,
    private val backgroundColorState: ColorState,
    private val textSizeState: MutableState<Float>,
    private val letterSpacingState: MutableState<Float>,
    private val lineSpacingState: MutableState<Int>,
    private val strokeWidthState: MutableState<Float>,
    private val alignState: MutableState<Paint.Align>,
    private val borderColorState: ColorState,
    private val borderWidthState: MutableState<Float>,
    private val canvasState: CanvasState,
    private val targetState: MutableState<StageElement>,
    private val shadowColorState: ColorState,
    private val shadowState: ShadowState,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val typefacePathState: MutableState<String>,
    private val stageState: MutableState<Stage>,
) : FlowCollector<StageLabel> {

    override suspend fun emit(value: StageLabel) {
        // The target holds the result of copy() rather than the emitted instance itself.
        targetState.value = value.copy()
        fillColorState.color = GradientColor(value.fillColor.color, value.fillColor.toColor)
        fillColorState.opacity = value.fillColor.opacity
        strokeColorState.color = GradientColor(value.strokeColor.color, value.strokeColor.toColor)
        strokeColorState.opacity = value.strokeColor.opacity
        backgroundColorState.color = GradientColor(value.backgroundColor.color, value.backgroundColor.toColor)
        backgroundColorState.opacity = value.backgroundColor.opacity
        textSizeState.value = value.textSize
        letterSpacingState.value = value.letterSpacing
        lineSpacingState.value = value.lineinterval
        strokeWidthState.value = value.strokeWidth
        alignState.value = value.textAlign

        value.shadowConfig.also {
            shadowColorState.color = GradientColor(it.color)
            // Opacity comes from the alpha channel of the packed shadow color, as a float from 0
            // to 1.
            shadowColorState.opacity = (Color(it.color)).alpha

            shadowState.blurRadius = it.radius
            // A zero offset has no direction, so the angle is set to 0 and the distance below
            // becomes 0.
            if (it.dx == 0f && it.dy == 0f) {
                shadowState.angle = 0f
            } else {
                val length = sqrt(it.dx.pow(2) + it.dy.pow(2))
                // The angle is in degrees: acos gives 0 to 180, and the result is negated when dy
                // is below 0; for example, dx 3 and dy -4 give length 5 and about -53.13.
                when {
                    it.dx == 0f -> {
                        // With dx at 0, asin gives 90 for a positive dy and -90 for a negative dy.
                        shadowState.angle = Math.toDegrees(asin(it.dy / length).toDouble()).toFloat()
                    }
                    else -> shadowState.angle = Math.toDegrees(acos(it.dx / length).toDouble()).toFloat()
                        .let { a -> if (it.dy < 0f) -a else a }

                }
            }
            shadowState.distance = sqrt(it.dx.pow(2) + it.dy.pow(2))
        }

        borderColorState.color = GradientColor(value.borderColor.color, value.borderColor.toColor)
        borderColorState.opacity = value.borderColor.opacity
        borderWidthState.value = value.borderWidth
        // Canvas width and height are taken from the padding's left and top values respectively.
        canvasState.width = value.extraPadding.left
        canvasState.height = value.extraPadding.top
        canvasState.offsetX = value.backOffset.x
        canvasState.offsetY = value.backOffset.y
        canvasState.cornerRadius = value.cornerRadius
        // The other text field properties are kept, and the cursor is collapsed at the end of the
        // text, for example at index 5 for Hello.
        textFieldValueState.value = textFieldValueState.value.copy(
            text = value.textOrigin,
            selection = TextRange(value.textOrigin.length)
        )
        typefacePathState.value = value.typeFacePath
        // Runs last, after every state is loaded, and adds the label with centered gravity to the
        // stage currently held in the state.
        stageState.value.addElement(value, LayoutParams(Gravity.CENTER))

    }
}

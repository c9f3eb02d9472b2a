/*
 * Shows the settings control for one kind of extra element setting, chosen by the
 * AdditionalSettingsType passed in. Color and opacity edit the shared ColorState, clip and bend
 * write into the MutableStates they are given, and brush and mask act on the label currently held
 * in labelState. Nothing here keeps its own state. Every edit goes straight into the objects the
 * caller passed, so the caller owns them and reads the results from them.
 */
package com.garlero.elementsedit

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.elementsedit.labelbrush.BrushControls
import com.garlero.elementsedit.mask.MaskControl
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.ui.components.ColorListContainer
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.localize.R

@Composable
fun AdditionalControls(
    modifier: Modifier = Modifier,
    type: AdditionalSettingsType,
    colorState: ColorState,
    clipConfigState: MutableState<ElementClipConfig>,
    bendState: MutableState<Float>,
    clipRadiusOnly: Boolean = false,
    labelState: State<StageLabel?>,
    stage: Stage,
    selectMedia: ((Uri) -> Unit) -> Unit = {},
    durationContent: @Composable () -> Unit = {},
) {
    // Each call draws exactly one control. Any type without a branch falls through to the else
    // branch and draws nothing.
    when (type) {
        AdditionalSettingsType.COLOR -> {
            Box(modifier = modifier) {
                ColorListContainer(
                    modifier = Modifier.align(Alignment.Center),
                    colors = GradientColor.colors,
                    colorState = colorState,
                )
            }
        }

        AdditionalSettingsType.OPACITY -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Opacity runs from 0 to 1 in steps of 0.01. The label below shows it as a
                // truncated percentage, so 0.37 shows "37%" and 0.999 shows "99%".
                GoodSlider(
                    minValue = 0f,
                    maxValue = 1f,
                    cellPrice = 0.01f,
                    currentValue = colorState.opacity,
                    onChanged = {
                        colorState.opacity = it
                    },
                )
                Text(
                    text = "${(colorState.opacity * 100).toInt()}%",
                    style = MaterialTheme.typography.body2,
                )
            }
        }

        AdditionalSettingsType.CLIP -> {
            Box(modifier = modifier) {
                // clipRadiusOnly is passed through unchanged, so ClipConfigControls decides what
                // to show in radius-only mode.
                ClipConfigControls(clipConfigState, clipRadiusOnly)
            }
        }

        AdditionalSettingsType.BEND -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Bend runs from -1 to 1 in steps of 0.025. The radius label multiplies it by 50
                // and truncates toward zero, so -1 shows -50 and 0.025 shows 1.
                GoodSlider(
                    minValue = -1f,
                    maxValue = 1f,
                    cellPrice = 0.025f,
                    currentValue = bendState.value,
                    onChanged = {
                        bendState.value = it
                    },
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    text = stringResource(R.string.radius) + ": ${(bendState.value * 50).toInt()}",
                    style = MaterialTheme.typography.body2,
                )
            }
        }

        AdditionalSettingsType.BRUSH -> {
            BrushControls(modifier, labelState, stage)
        }

        AdditionalSettingsType.MASK -> {
            // With no label selected, the control gets an empty path, and the safe call makes its
            // path setter do nothing.
            MaskControl(
                modifier,
                labelState.value?.shaderBitmapPath.orEmpty(),
                {
                    labelState.value?.shaderBitmapPath = it
                },
                selectMedia
            )
        }

        AdditionalSettingsType.DURATION -> {
            // The caller supplies this content whole, and the modifier is not applied to it here.
            durationContent()
        }

        else -> {}
    }
}

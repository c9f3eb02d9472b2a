/*
 * Keeps the selected scene element and the shared editor states in sync in both directions.
 * Derived casts split the target into label, sticker, collage and basic views. One effect loads
 * colors, opacity and clip settings from each newly selected element. Another effect, plus the
 * fireUpdate callbacks at the end, writes edits back into whichever view is non-null. Loading and
 * writing use the same state objects, so a load can be seen by the write paths.
 */
package com.garlero.elementsedit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel
import com.ixnerex.commonandroid.core.fireUpdate
import com.ixnerex.commonandroid.ui.components.ColorState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Composable
internal fun LabelStickerSceneEditKit(
    target: State<StageElement?>,
    additionalSettingsType: MutableState<AdditionalSettingsType>,
    labelColorState: ColorState,
    basicColorState: ColorState,
    stickerFillColorState: ColorState,
    clipConfigState: MutableState<ElementClipConfig>,
    bendState: MutableState<Float>
) {
    val labelState = remember {
        derivedStateOf {
            target.value as? StageLabel
        }
    }

    val stickerState = remember {
        derivedStateOf {
            target.value as? StageSticker
        }
    }

    val collageState = remember {
        derivedStateOf {
            target.value as? CollageElement
        }
    }

    // Labels and stickers are left out because they have their own color states, so basic opacity
    // edits never reach them.
    val basicState = remember {
        derivedStateOf {
            (target.value as? BasicStageElement)
                ?.takeIf { it !is StageLabel && it !is StageSticker }
        }
    }

    LaunchedEffect(Unit) {
        // The initial value only mirrors the element, so it is not written back
        snapshotFlow { clipConfigState.value }
            .drop(1)
            .onEach {
                // Both lines run on every change, and the safe casts decide which one takes
                // effect: a sticker gets the whole config, while a collage gets only its round
                // radius.
                stickerState.value?.clipConfig = it
                collageState.value?.roundedCornerRadius = it.roundRadius
            }
            .collect()
    }

    // Loads the edit states from the newly selected element
    LaunchedEffect(Unit) {
        // Runs again whenever target changes. A null or non-basic target only resets the settings
        // panel to NONE.
        snapshotFlow { target.value }
            .map {
                it as? BasicStageElement
            }
            .onEach {
                if (it == null) {
                    additionalSettingsType.value = AdditionalSettingsType.NONE
                } else if (it is StageSticker) {
                    // The gradient is rebuilt from the fill's start and end colors, and opacity is
                    // stored separately in the same color state.
                    stickerFillColorState.color =
                        GradientColor(it.fillColor.color, it.fillColor.toColor)
                    stickerFillColorState.opacity = it.fillColor.opacity
                    clipConfigState.value = it.clipConfig
                } else if (it is StageLabel) {
                    labelColorState.color =
                        GradientColor(it.fillColor.color, it.fillColor.toColor)
                    labelColorState.opacity = it.fillColor.opacity
                    // When a label is selected, only the OPACITY or NONE panel stays open, and any
                    // other panel is closed.
                    if (additionalSettingsType.value != AdditionalSettingsType.OPACITY
                        && additionalSettingsType.value != AdditionalSettingsType.NONE
                    ) {
                        additionalSettingsType.value = AdditionalSettingsType.NONE
                    }
                } else {
                    // Basic elements always load a fixed GradientColor(0, 0). The clip config
                    // takes ClipType.NONE and the element's own corner radius, and the clip effect
                    // above then picks up that new value.
                    basicColorState.color = GradientColor(0, 0)
                    basicColorState.opacity = it.opacity
                    clipConfigState.value = ElementClipConfig(
                        ClipType.NONE,
                        it.roundedCornerRadius
                    )
                }
            }
            .collect()
    }


    basicColorState.opacity.fireUpdate {
        basicState.value?.opacity = it
    }

    // copy replaces only the start and end colors, so the sticker's current opacity is kept.
    stickerFillColorState.color.fireUpdate { color ->
        stickerState.value?.let { sticker ->
            sticker.fillColor = sticker.fillColor.copy(
                color = color.color,
                toColor = color.toColor
            )
        }
    }

    stickerFillColorState.opacity.fireUpdate {
        stickerState.value?.let { sticker ->
            sticker.fillColor = sticker.fillColor.copy(opacity = it)
        }
    }

    labelColorState.opacity.fireUpdate {
        labelState.value?.let { label ->
            label.fillColor = label.fillColor.copy(opacity = it)
        }
    }

    // Unlike the sticker path, only color is copied here, and the label's toColor is left as it
    // was.
    labelColorState.color.fireUpdate { color ->
        labelState.value?.let { label ->
            label.fillColor = label.fillColor.copy(color = color.color)
        }
    }

    // The bend value is written only to labels, as curveFactor; for any other target it is
    // ignored.
    bendState.value.fireUpdate {
        labelState.value?.curveFactor = it
    }


}

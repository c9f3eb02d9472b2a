/*
 * Edits the corner radius of an element's clip through a slider bound to shared mutable state.
 * Each slider change writes a new config into that state, which recomposes the column and updates
 * the pixel label. For clip types other than square or none, nothing is shown. A preview renders
 * the controls with a square clip.
 */
package com.garlero.elementsedit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.ElementClipConfig
import com.ixnerex.commonandroid.ui.components.GoodSlider

@Composable
fun ClipConfigControls(clipConfigState: MutableState<ElementClipConfig>, hideShapes: Boolean = false) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Corner radius slider is only offered for square and unclipped shapes
        if (clipConfigState.value.type == ClipType.SQUARE || clipConfigState.value.type == ClipType.NONE) {
            // The callback is remembered per state object, so recomposition reuses one lambda
            // instead of building a new one each pass.
            GoodSlider(Modifier, 0f, maxRadius, 2f, clipConfigState.value.roundRadius, remember(clipConfigState) {
                {
                    // Assigning a new instance rather than mutating fields lets the MutableState
                    // notice the change and recompose its readers.
                    clipConfigState.value = clipConfigState.value.copy(roundRadius = it)
                }
            })
            // toInt truncates toward zero, so a radius of 37.9 shows as 37px.
            Text(text = "${clipConfigState.value.roundRadius.toInt()}px", style = MaterialTheme.typography.body2)


        }
    }
}

/**
 * Upper bound of the radius slider, in the same units the label shows.
 */
private const val maxRadius = 400f

@Preview
@Composable
private fun prev() {
    // Remembering the state keeps slider edits across preview recompositions instead of resetting
    // to the initial config.
    ClipConfigControls(clipConfigState = remember {
        mutableStateOf(ElementClipConfig(ClipType.SQUARE))
    })
}

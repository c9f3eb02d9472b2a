/*
 * Keeps two composable lambdas for slider UI in a single object. lambda_1 holds a seconds value in
 * remembered state and drives ValueSlider with it, writing each reported change back so the slider
 * recomposes at the new position. lambda_2 draws a round thumb that takes a SliderState but never
 * reads it.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R
import com.ixnerex.localize.R as LocalizeR

internal object ComposableSingletonsCutomSliderKt {
  internal var lambda_1: Function2<Composer, Int, Unit> =
    composableLambdaInstance(2104964276, false) @Composable {
      // Starts at 10, which lies inside the 1 to 15 range passed to the slider below.
      val seconds = remember { mutableStateOf(10F) }
      // The label lambda formats with one decimal and appends "s", so 10 shows as "10.0s" and 2.5
      // as "2.5s"; String.format uses the default locale, so some devices show a comma as the
      // decimal separator.
      ValueSlider(
        Modifier.fillMaxWidth(1F),
        1F,
        15F,
        seconds.value,
        stringResource(LocalizeR.string.tool_mode_speed),
        R.drawable.ic_text_size,
        { String.format("%.1f", it) + "s" },
        { seconds.value = it }
      )
    } as Function2<Composer, Int, Unit>

  /**
   * The thumb is a 20 dp circle filled with the primary color and ringed by a 1 dp onPrimary
   * border, and it looks the same at every slider value.
   */
  internal var lambda_2: Function3<SliderState, Composer, Int, Unit> =
    composableLambdaInstance(-2106364765, false) @Composable { it: SliderState ->
      Box(
        Modifier.size(20.dp)
            .background(MaterialTheme.colors.primary, CircleShape)
            .border(1.dp, MaterialTheme.colors.onPrimary, CircleShape)
      )
    } as Function3<SliderState, Composer, Int, Unit>
}

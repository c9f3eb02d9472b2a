/*
 * Holds composable lambdas as fields of one object, so each lambda value is built once and the
 * same instance is handed out wherever it is used. lambda_8 wraps lambda_7 in a Surface, and
 * lambda_7 opens PickColorDialog with its visibility flag already set, so invoking lambda_8 shows
 * the color picking dialog on a themed surface. The other fields take a BoxScope, a RowScope or no
 * receiver and draw nothing.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.composableLambdaInstance
import com.github.skydoves.colorpicker.compose.rememberColorPickerController

internal object ComposableSingletonsColorsListKt {
  internal var lambda_1: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(1272053154, false) @Composable { _: BoxScope ->
    } as Function3<BoxScope, Composer, Int, Unit>

  internal var lambda_2: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(310817835, false) @Composable { _: BoxScope ->
    } as Function3<BoxScope, Composer, Int, Unit>

  internal var lambda_3: Function3<RowScope, Composer, Int, Unit> =
    composableLambdaInstance(1525548059, false) @Composable { _: RowScope ->
    } as Function3<RowScope, Composer, Int, Unit>

  internal var lambda_4: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(-1850040838, false) @Composable { _: BoxScope ->
    } as Function3<BoxScope, Composer, Int, Unit>

  internal var lambda_5: Function3<BoxScope, Composer, Int, Unit> =
    composableLambdaInstance(1763737635, false) @Composable { _: BoxScope ->
    } as Function3<BoxScope, Composer, Int, Unit>

  internal var lambda_6: Function2<Composer, Int, Unit> =
    composableLambdaInstance(998475335, false) @Composable {
    } as Function2<Composer, Int, Unit>

  internal var lambda_7: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-2066577143, false) @Composable {
      // Starting at true makes the dialog visible on first composition, and remember keeps the
      // flag across recompositions; PickColorDialog receives the MutableState object itself rather
      // than its current value.
      val showPickColorDialog = remember { mutableStateOf(true) }
      // rememberColorPickerController keeps one picker controller for as long as this lambda stays
      // in composition, so recomposing does not reset the picker.
      PickColorDialog(
        showPickColorDialog,
        controller = rememberColorPickerController(),
        rememberColorState()
      )
    } as Function2<Composer, Int, Unit>

  internal var lambda_8: Function2<Composer, Int, Unit> =
    composableLambdaInstance(338716101, false) @Composable {
      Surface {
        // Invokes lambda_7 directly with the current composer and 0 for its Int argument, so the
        // dialog content is composed inside the Surface's content slot.
        ComposableSingletonsColorsListKt.lambda_7.invoke(currentComposer, 0)
      }
    } as Function2<Composer, Int, Unit>
}

/*
 * Shows one text-style preset as a 40 dp tile in a lazy list. The tile reads seven style states to
 * decide whether it is highlighted. A tap writes the preset's values into those same states. The
 * highlight is therefore recomputed from the states on each composition and is never kept by the
 * cell itself.
 */
package com.garlero.textedit

import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.ShadowState

/**
 * The states are passed in rather than owned here, so many cells can read and write the same
 * values, and each cell decides its own highlight from them.
 */
internal class TextStyleTemplateCell(
  private val template: TextStyleTemplate,
  private val backgroundColorState: ColorState,
  private val strokeColorState: ColorState,
  private val strokeWidthState: MutableState<Float>,
  private val shadowColorState: ColorState,
  private val shadowState: ShadowState,
  private val fillColorState: ColorState,
  private val borderColorState: ColorState
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    // Only the shadow color also compares opacity; the other colors compare color alone. The
    // widths and shadow numbers use exact float equality, so a width of 2.0001 does not match 2.0.
    Box(contentAlignment = Alignment.TopStart) {
      // Selected only when every current style value matches this template
      val isSelected = backgroundColorState.color == template.backgroundColor.color &&
        strokeColorState.color == template.strokeColor.color &&
        strokeWidthState.value == template.strokeWidth &&
        shadowColorState.color == template.shadowColor.color &&
        shadowColorState.opacity == template.shadowColor.opacity &&
        shadowState.blurRadius == template.shadowBlur &&
        shadowState.angle == template.shadowAngle &&
        shadowState.distance == template.shadowDistance &&
        fillColorState.color == template.fontColor.color &&
        borderColorState.color == GradientColor.noColor
      // A tap copies every compared value from the template and sets the border color to noColor,
      // which is the value the border check expects.
      TextStyleTemplateItem(
        modifier = Modifier.size(40.dp),
        template = template,
        selected = isSelected,
        onClick = {
          fillColorState.color = if (template.fontColor.color == GradientColor.noColor) {
            // A template whose font color is noColor gives a white fill instead of an empty one.
            GradientColor(Color.WHITE)
          } else {
            template.fontColor.color
          }
          backgroundColorState.color = template.backgroundColor.color
          strokeColorState.color = template.strokeColor.color
          strokeWidthState.value = template.strokeWidth
          shadowColorState.color = template.shadowColor.color
          shadowColorState.opacity = template.shadowColor.opacity
          shadowState.blurRadius = template.shadowBlur
          shadowState.angle = template.shadowAngle
          shadowState.distance = template.shadowDistance
          borderColorState.color = GradientColor.noColor
        }
      )
    }
  }
}

/*
 * Shows the background swatches from GradientColor.colors as two titled horizontal rows, gradients
 * first and then solid colours, and passes a tapped swatch to the caller's onColorSelected.
 * BackgroundColors splits the list by isGradient. BackgroundColorRow lays each subset out lazily,
 * and BackgroundColorItem draws a single swatch. The callback is handed down unchanged through
 * each level, and no state is held here.
 */
package com.garlero.choosemedia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garlero.engine.model.GradientColor
import com.ixnerex.backgrounds.ui.TitledBackgroundsRow
import com.ixnerex.localize.R

@Composable
fun BackgroundColors(onColorSelected: (GradientColor) -> Unit = {}) {
    Column {
        TitledBackgroundsRow(title = stringResource(id = R.string.background_row_gradient)) {
            // This filter and the one below are exact complements, so each colour lands in exactly
            // one of the two rows.
            BackgroundColorRow(GradientColor.colors.filter { it.isGradient() }, onColorSelected)
        }
        TitledBackgroundsRow(title = stringResource(id = R.string.background_row_solid)) {
            BackgroundColorRow(GradientColor.colors.filter { !it.isGradient() }, onColorSelected)
        }
    }
}

@Composable
private fun BackgroundColorRow(
    list: List<GradientColor>,
    onColorSelected: (GradientColor) -> Unit = {}
) {
    LazyRow(
        contentPadding = PaddingValues(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(list) { color ->
            BackgroundColorItem(color, onColorSelected)
        }
    }
}

@Composable
private fun BackgroundColorItem(
    color: GradientColor = GradientColor(android.graphics.Color.BLUE),
    onColorSelected: (GradientColor) -> Unit = {}
) {
    // clickable comes before clip, so the tap area and ripple cover the full 80x142 box and not
    // the rounded shape. border and background come after clip, so they follow the 8dp corners.
    Box(
        modifier = Modifier
            .size(80.dp, 142.dp)
            .clickable { onColorSelected(color) }
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Color(0x4dffffff), RoundedCornerShape(8.dp))
            .then(
                if (color.isGradient())
                    Modifier.background(
                        Brush.verticalGradient(
                            listOf(
                                Color(color.color),
                                Color(color.toColor ?: 0)
                            )
                        )
                    )
                else Modifier.background(
                    Color(color.color)
                )
            )
    )
}

@Composable
@Preview
private fun TitledBackgroundRow() {
    // Renders TitledBackgroundsRow on its own with premium set and no swatch content passed.
    TitledBackgroundsRow(title = "sadsasfsafsafadsaaf", premium = true,)
}

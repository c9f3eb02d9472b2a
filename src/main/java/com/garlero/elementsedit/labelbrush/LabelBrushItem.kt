/*
 * Renders one brush option as a clickable dark rounded tile of fixed height and bounded width.
 * Custom models show their text and others show their icon resource. Selection adds a
 * primary-colored border and bold text, and clicks go straight to onItemClick, so the caller
 * decides which item is selected.
 */
package com.garlero.elementsedit.labelbrush

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LabelBrushItem(model: LabelBrushModel, isSelected: Boolean, onItemClick: () -> Unit) {
    // Unselected tiles keep a zero-width, transparent border.
    val borderWidth = if (isSelected) 1.dp else 0.dp
    val borderColor = if (isSelected) MaterialTheme.colors.primary else Color.Transparent
    // Clip comes before background so the fill is rounded, and clickable comes before padding so
    // taps anywhere on the tile, padding included, reach onItemClick.
    Box(
        modifier = Modifier
            .height(50.dp)
            .widthIn(min = 100.dp, max = 180.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF272748))
            .border(borderWidth, borderColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onItemClick)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // A model counts as custom when its icon is 0, so it has no drawable and shows its text
        // instead.
        if (model.isCustom()) {
            val weight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            Text(
                text = model.text,
                modifier = Modifier
                    .padding(2.dp)
                    .align(Alignment.Center),
                color = Color.White,
                fontWeight = weight,
                style = MaterialTheme.typography.h6
            )
        } else {
            Icon(painter = painterResource(model.icon), contentDescription = "", modifier = Modifier
                .align(Alignment.Center))
        }
    }
}

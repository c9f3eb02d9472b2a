/*
 * Shows a horizontal, scrollable row of aspect-ratio choices and writes the tapped one into a
 * shared state. Each entry is drawn as an icon over a title, both tinted with the primary color
 * when the entry equals the current selection and with onSurface otherwise. The list of choices,
 * and a lookup from a ratio value back to its entry, live in CropRatioPanel.
 */
package com.garlero.imagecrop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun SelectRatioButtons(modifier: Modifier = Modifier, selected: MutableState<CropItemWrapper>) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection compares by data-class equality, so an entry matches only when its ratio, icon
        // and title all agree.
        items(CropRatioPanel.items) { cropItem ->
            CropItem(
                data = cropItem,
                isSelected = cropItem == selected.value
            ) {
                selected.value = cropItem
            }
        }
    }
}

@Composable
private fun CropItem(
    data: CropItemWrapper, isSelected: Boolean, onClick: () -> Unit
) {
    // Clipping before clickable keeps the press ripple inside the rounded corners.
    Column(
        modifier = Modifier
            .defaultMinSize(minWidth = 48.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = data.iconRes),
            tint = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            contentDescription = ""
        )
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = data.title,
            color = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2
        )
    }
}

object CropRatioPanel {
    /**
     * Negative ratios mark the Original (-1) and Free (-2) entries; the rest are width over
     * height, so 8/10 gives the 4:5 entry at 0.8.
     */
    val items = arrayListOf(
        CropItemWrapper(-1f, R.drawable.ic_crop_original, "Original"),
        CropItemWrapper(-2f, R.drawable.ic_crop_free, "Free"),
        CropItemWrapper(1f, R.drawable.ic_crop_post, "1:1"),
        CropItemWrapper(4f / 3f, R.drawable.ic_crop_fb, "4:3"),
        CropItemWrapper(8f / 10f, R.drawable.ic_crop_story, "4:5"),
        CropItemWrapper(9f / 16f, R.drawable.ic_crop_storylong, "9:16")
    )

    /**
     * Matches by exact float equality only; any other ratio falls back to items[1], the Free
     * entry.
     */
    fun findClosest(aspectRatio: Float): CropItemWrapper {
        return items.firstOrNull {
            it.aspectRatio == aspectRatio
        } ?: items[1]
    }
}

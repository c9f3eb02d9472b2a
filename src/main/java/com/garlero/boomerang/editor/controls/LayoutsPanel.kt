/*
 * Shows every entry of boomerangTemplates as an icon tile in a horizontally scrolling row and
 * reports taps through onSelect. The highlight comes from
 * editorState.layoutState.selectedTemplateId, so it moves only when the caller passes a new state
 * after a selection.
 */
package com.garlero.boomerang.editor.controls

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.data.BoomerangTemplate
import com.garlero.boomerang.data.boomerangTemplates
import com.garlero.boomerang.editor.EditorUIState

/** The layout templates as a row of their icons; the one in use is outlined. */
@Composable
fun LayoutsPanel(
    modifier: Modifier = Modifier,
    editorState: EditorUIState,
    onSelect: (BoomerangTemplate) -> Unit = {},
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A tile is outlined when its id equals the selected id; if no template id matches, no
        // tile is outlined.
        items(boomerangTemplates) { template ->
            val selected = template.id == editorState.layoutState.selectedTemplateId
            // Modifier order matters here. The clip before clickable keeps the press ripple inside
            // the rounded tile. The 4 dp padding after the 2 dp border insets the icon, so the
            // border never covers it. The tile stays 56 dp whether or not it is outlined.
            Image(
                painter = painterResource(template.icon),
                contentDescription = template.name,
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .border(2.dp, if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, RoundedCornerShape(8.dp))
                    .clickable { onSelect(template) }
                    .padding(4.dp)
            )
        }
    }
}

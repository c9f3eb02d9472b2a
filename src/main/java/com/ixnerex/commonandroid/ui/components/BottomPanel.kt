/*
 * Builds a full-width bottom panel. Caller-supplied controls sit on top of a rectangular card, and
 * the card holds an optional divider above one row. That row places an optional square hide button
 * before the caller's row content. showTopDivider controls both the divider and the card's
 * elevation.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun prev() {
    Surface() {
    }
}


@Composable
fun BottomPanel(
    modifier: Modifier = Modifier,
    showTopDivider: Boolean = true,
    showHideButton: Boolean = true,
    panelBackground: Color = MaterialTheme.colors.secondary,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onHideClick: () -> Unit,
    additionalControl: @Composable ColumnScope.() -> Unit,
    panelContent: @Composable RowScope.() -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // additionalControl sits outside the card, so it is not painted with panelBackground and
        // is not raised by the card's elevation.
        additionalControl()
        // Elevation is 5.dp only when the top divider is shown, so turning the divider off also
        // makes the card flat.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            backgroundColor = panelBackground,
            contentColor = LocalContentColor.current,
            elevation = if (showTopDivider) 5.dp else 0.dp,
        ) {
            Column {
                if (showTopDivider) {
                    Divider(
                        modifier = Modifier
                            .height(1.dp)
                    )
                }
                // verticalAlignment applies to the hide button and to every child of panelContent
                // alike.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = verticalAlignment
                ) {
                    if (showHideButton) {
                        // The button is 44.dp square with 6.dp padding on each side, so it takes
                        // 56.dp of the row. Its content is empty, so only the rounded outline is
                        // drawn.
                        OutlinedButton(
                            onClick = onHideClick,
                            modifier = Modifier
                                .padding(horizontal = 6.dp)
                                .size(44.dp),
                            shape = RoundedCornerShape(10.dp),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                        }
                    }
                    // With Arrangement.Start, panelContent packs from the left edge, or from just
                    // after the hide button when it is shown.
                    panelContent()
                }
            }
        }
    }
}

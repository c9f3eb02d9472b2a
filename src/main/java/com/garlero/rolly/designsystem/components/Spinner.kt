/*
 * Draws a labelled field showing the current value of a caller-owned state holder, and opens a
 * dropdown of all given items when the field is tapped. A remembered flag controls whether the
 * menu is open: a tap on the field sets it, while a dismiss or a pick clears it. Picking an item
 * writes it back into the shared state, so the field and the caller see the new value.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.PreviewPixel

/**
 *
 * RollySpinner
 *
 * Shows a label with the currently selected item; tapping it opens a dropdown
 * listing [data], and picking an entry stores it in [currentSelected].
 *
 * */
@Composable
fun <T> RollySpinner(
    modifier: Modifier = Modifier,
    label: String = "Tone of voice",
    data: List<T>,
    withFrame: Boolean = true,
    currentSelected: MutableState<T>,
    selectedItem: @Composable (T) -> Unit,
    listItem: @Composable (T) -> Unit = selectedItem
) {

    // Kept by remember so the open or closed state survives recomposition, and it is local to each
    // spinner instance.
    var menuExpanded by remember { mutableStateOf(false) }
    Box(
        contentAlignment = Alignment.TopStart
    ) {

        // Only the click handler depends on withFrame, and either branch gets the same padding.
        Column(
            modifier = if (withFrame) {
                modifier
                    .flatFrame {
                        menuExpanded = true
                    }
            } else {
                modifier
                    .clickable {
                        menuExpanded = true
                    }
            }.padding(
                top = 8.dp, bottom = 12.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            // Reading currentSelected.value here makes the field recompose when an item is picked.
            selectedItem(currentSelected.value)
        }

        // Placed in the same Box as the field, so the menu opens anchored to it.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
        ) {
            Column {
                // Entries follow the order of data, and duplicates appear as separate rows; an
                // empty list opens an empty menu.
                data.forEach { item ->
                    DropdownMenuItem(
                        text = { listItem(item) },
                        onClick = {
                            currentSelected.value = item
                            menuExpanded = false
                        }
                    )
                }
            }

        }


    }

}

/**
 * The preview draws only an empty Surface.
 */
@PreviewPixel
@Composable
private fun VoiceTypeSelectorPreview() {

    Surface {
    }

}

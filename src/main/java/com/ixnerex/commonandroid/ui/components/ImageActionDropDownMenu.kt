/*
 * Shows a dropdown of three image actions, opened and closed only through the caller's expanded
 * flag.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * By default the menu sits 50dp right of and 50dp above its anchor.
 */
@Composable
fun ImageActionDropDownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(50.dp, (-50).dp),
    onImageSelected: () -> Unit = {},
    onImageCopied: () -> Unit = {},
    onImageDownloaded: () -> Unit = {},
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset,
    ) {
        // Items run copy, select, download; clicks never call onDismissRequest, so callers close
        // the menu themselves.
        DropdownMenuItem(onClick = { onImageCopied() }) { }
        DropdownMenuItem(onClick = { onImageSelected() }) { }
        DropdownMenuItem(onClick = { onImageDownloaded() }) { }
    }

}

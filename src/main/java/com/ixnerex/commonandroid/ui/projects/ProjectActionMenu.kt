/*
 * Builds a Material dropdown menu with rename and delete entries, each drawn by MenuItem as an
 * icon, an 8 dp gap and a localized label that runs the caller's callback when tapped.
 */
package com.ixnerex.commonandroid.ui.projects

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R
import com.ixnerex.localize.R as Localize

/**
 * The caller's expanded flag decides whether the menu shows, and clicking an item does not close
 * it, so callers reset expanded in onDismissRequest or in their callbacks. The default offset
 * moves the menu 50 dp right and 50 dp up.
 */
@Composable
fun ProjectActionDropDownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(50.dp, (-50).dp),
    onRename: () -> Unit = {},
    onDelete: () -> Unit = {}
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset
    ) {
        MenuItem(
            onRename,
            R.drawable.ic_rename,
            Localize.string.rename,
            "icon rename"
        )
        MenuItem(
            onDelete,
            R.drawable.ic_delete,
            Localize.string.delete,
            "icon delete"
        )
    }
}

/**
 * icon must be a drawable resource id and text a string resource id, both resolved during
 * composition. contentDescription goes to the icon as given.
 */
@Composable
fun MenuItem(onClick: () -> Unit, icon: Int, text: Int, contentDescription: String) {
    DropdownMenuItem(
        onClick = onClick,
        contentPadding = PaddingValues(start = 16.dp, end = 60.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(text))
    }
}

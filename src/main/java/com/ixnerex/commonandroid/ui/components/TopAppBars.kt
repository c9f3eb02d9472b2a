/*
 * Builds two Material 3 top app bars, each with a transparent container and a leading icon button
 * that calls onClose. SimpleTopAppBar passes its text and actions straight to TopAppBar.
 * CenteredTitleTopBar wraps a bold 24sp title in a full-width, centered Row and uses whether
 * actions is null to pick both the title padding and the actions slot. Neither holds state, so
 * callers own all close and action behavior.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * With every default, the bar shows an empty title and a Close icon whose click does nothing.
 */
@Composable
fun SimpleTopAppBar(
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector = Icons.Filled.Close,
    onClose: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(text)
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onClose) {
                // The content description is the same for any icon passed in, so a custom icon is
                // announced with this label too.
                Icon(
                    icon,
                    contentDescription = "close Btn"
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        )
    )
}

@Composable
fun CenteredTitleTopBar(
    title: String = "",
    icon: ImageVector = Icons.Filled.Close,
    onClose: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit)? = null,
) {

    TopAppBar(
        title = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .let {
                        // Without actions, pad the end so the title stays centered
                        // opposite the navigation icon.
                        if (actions == null) {
                            it.padding(end = 48.dp)
                        } else {
                            // With actions given, the title centers only in the space between icon
                            // and actions, so it sits off the bar's middle when the two slots
                            // differ in width.
                            it
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp,
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        ),
        navigationIcon = {
            IconButton(onClick = onClose) {
                Icon(
                    icon,
                    contentDescription = "close Btn"
                )
            }
        },
        actions = actions ?: { },
    )
}

/*
 * Top app bars built on the Material 3 TopAppBar, each with a transparent container and a
 * navigation IconButton that calls the caller's onNavigationIcon. SimpleTopAppBar draws a plain
 * string title. CenteredTitleTopBar styles its title as bold text and hands it to
 * CustomTitleTopBar, which places any title content in a full-width centered Row. Trailing actions
 * and the click callback pass through unchanged in every bar.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.PreviewPixel

/**
 * Simple top app bar with a navigation icon and optional trailing actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleTopAppBar(
    modifier: Modifier = Modifier,
    text: String = "",
    titleColor: Color = MaterialTheme.colorScheme.primary,
    icon: ImageVector = Icons.Filled.Close,
    onNavigationIcon: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // With a transparent container, whatever lies behind the bar shows through, so the title
    // colour (primary by default) must contrast with that background.
    TopAppBar(
        title = {
            Text(
                text = text,
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIcon) {
                // The icon defaults to Close; with the default empty onNavigationIcon, a tap does
                // nothing.
                Icon(
                    imageVector = icon,
                    contentDescription = "close Btn"
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}

/**
 * Top app bar with a centered bold title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CenteredTitleTopBar(
    title: String = "",
    icon: ImageVector = Icons.Filled.Close,
    onNavigationIcon: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // No modifier is passed, so CustomTitleTopBar gets the default Modifier; only the font size
    // and weight differ from SimpleTopAppBar.
    CustomTitleTopBar(
        titleContent = {
            Text(
                text = title,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
        },
        navigationIcon = icon,
        onNavigationIcon = onNavigationIcon,
        actions = actions
    )
}

/**
 * The titleContent lambda runs with the Row's RowScope as receiver, so callers can use weight or
 * align on title children.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTitleTopBar(
    modifier: Modifier = Modifier,
    titleContent: @Composable RowScope.() -> Unit,
    navigationIcon: ImageVector = Icons.Filled.Close,
    onNavigationIcon: () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // fillMaxWidth stretches the Row across the title slot, which sits between the navigation icon
    // and the actions, so Arrangement.Center centres within that slot rather than across the whole
    // bar.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                titleContent()
            }
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIcon) {
                Icon(
                    imageVector = navigationIcon,
                    contentDescription = "close Btn"
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent
        )
    )
}

/**
 * The function takes no parameters, because preview tooling must be able to call it directly.
 */
@Composable
@PreviewPixel
fun PreviewSimpleTopAppBar() {
    Surface(content = { })
}

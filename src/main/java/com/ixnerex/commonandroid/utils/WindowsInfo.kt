/*
 * Builds a WindowInfo from the current Configuration for composables, and the extension checks and
 * rememberIsTablet delegate to WindowType.
 */
package com.ixnerex.commonandroid.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun rememberWindowInfo(): WindowInfo {
    val configuration = LocalConfiguration.current

    // Keyed on configuration, so the WindowInfo is rebuilt only when a new Configuration instance
    // arrives.
    return remember(configuration) {
        // A smallest width of 411 is below 600 and gives Phone, while 600 or more gives Tablet.
        WindowInfo(
            screenType = if (configuration.smallestScreenWidthDp < WindowType.Phone.smallestScreenWidthDp)
                WindowType.Phone
            else
                WindowType.Tablet,

            screenWidth = configuration.screenWidthDp.dp,
            screenHeight = configuration.screenHeightDp.dp
        )
    }
}

fun WindowInfo.isPhone(): Boolean {
    return screenType.isPhone()
}

fun WindowInfo.isTablet(): Boolean {
    return screenType.isTablet()
}

@Composable
fun rememberIsTablet(): Boolean {
    return rememberWindowInfo().isTablet()
}

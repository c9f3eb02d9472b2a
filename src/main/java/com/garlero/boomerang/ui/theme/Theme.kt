/*
 * Wraps app content in one dark theme shared by Material 2 components, Material 3 components and
 * custom library widgets. BoomerangTheme first sets the status bar to light icons. It then
 * publishes appearance objects for tabs, tool buttons, the text editor, loading placeholders and
 * color lists as composition locals. Finally it nests the Material 2 theme around the Material 3
 * theme, so both component sets read matching colors, the typography from Type.kt and 8 dp medium
 * corners.
 */
package com.garlero.boomerang.ui.theme

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat

import com.garlero.boomerang.lib.R
import com.garlero.elementsedit.ToolButtonType
import com.garlero.elementsedit.LocalToolButtonType
import com.garlero.textedit.compositionlocal.TextEditorColors
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.compose.LocalResourceLoadingLayout
import com.ixnerex.commonandroid.ui.components.ColorsListAppearance
import com.ixnerex.commonandroid.ui.components.RoundedTabAppearance
import com.ixnerex.commonandroid.ui.components.LocalColorsListAppearance
import com.ixnerex.commonandroid.ui.components.LocalRoundedTabAppearance

/**
 * Material 3 color scheme; any slot not listed here keeps its darkColorScheme default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = rose,
    onPrimary = Color.White,
    onPrimaryContainer = Color.White,
    secondary = dark2,
    background = dark1,
    onBackground = Color.White,
    surface = dark2,
    onSurface = Color.White,
    surfaceVariant = dark3
)

/**
 * Material 2 counterpart of DarkColorScheme with the same primary, background and surface colors,
 * so M2 and M3 widgets look alike.
 */
private val DarkColorPalette = darkColors(
    primary = rose,
    secondary = dark2,
    secondaryVariant = dark2,
    background = dark1,
    surface = dark2,

    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
)

/**
 * The active tab is filled with rose and inactive tabs with dark1, while inactive tab content is
 * dimmed to dark3.
 */
private val boomerangRoundedTabsAppearance = RoundedTabAppearance(
    tabInactiveColor = dark1,
    tabActiveColor = rose,
    tabContentColor = Color.White,
    tabContentInactiveColor = dark3
)

/**
 * Color swatches are 36 by 36 dp with 6 dp corners, and the selected swatch shows the
 * ic_selected_16 drawable.
 */
private val boomerangColorListAppearance = ColorsListAppearance(
    iconSelectedResId = R.drawable.ic_selected_16,
    itemBorderColor = dark3,
    itemWidth = 36.dp,
    itemHeight = 36.dp,
    cornerRadius = 6.dp
)

@Composable
fun BoomerangTheme(content: @Composable () -> Unit) {
    val view = LocalView.current
    // Inspection mode is true in previews, so the window call below runs only outside them.
    if (!LocalInspectionMode.current) {
        // SideEffect runs after each successful composition, so the status-bar setting is applied
        // again after every recomposition rather than during it.
        SideEffect {
            val window = (view.context as Activity).window
            // false requests light status-bar icons, which stay visible on the dark background.
            WindowCompat.getInsetsController(window, view)
                .isAppearanceLightStatusBars = false
        }
    }
    CompositionLocalProvider(
        LocalRoundedTabAppearance provides boomerangRoundedTabsAppearance,
        LocalToolButtonType provides ToolButtonType.BOOMERANG,
        LocalTextEditorColors provides TextEditorColors(
            applyButtonBackgroundColor = rose,
            configBackgroundColor = dark1
        ),
        LocalResourceLoadingLayout provides {
            // Loading placeholder filled with a gradient from lightLoading to darkLoading; by
            // default linearGradient runs diagonally from the top-left corner to the bottom-right.
            Box(
                modifier = Modifier.background(
                    brush = Brush.linearGradient(listOf(lightLoading,darkLoading))
                )
            )
        },
        LocalColorsListAppearance provides boomerangColorListAppearance
    ) {
        // Content sees both themes because the Material 2 theme wraps the Material 3 one; each
        // shapes value copies the default shapes and changes only the medium corner.
        MaterialTheme(
            colors = DarkColorPalette,
            typography = TypographyM2,
            shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(8.dp)),
        ) {
            // The name is fully qualified because the imported MaterialTheme is the Material 2
            // one.
            androidx.compose.material3.MaterialTheme(
                colorScheme = DarkColorScheme,
                typography = TypographyM3,
                shapes = androidx.compose.material3.MaterialTheme.shapes.copy(medium = RoundedCornerShape(8.dp)),
                content = content
            )
        }
    }
}

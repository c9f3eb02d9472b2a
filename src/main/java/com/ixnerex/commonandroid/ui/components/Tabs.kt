/*
 * Compose tab pieces: a label that shrinks its font until it fits, a pill-shaped button tab, an
 * animated Material tab row and a tab with an optional leading icon. RoundedTab takes its colors
 * from LocalRoundedTabAppearance, so one appearance provided above a group of tabs styles them
 * all. FontlyTabRow hosts whatever tab composables it is given, and the indicator looks up the
 * position at selectedTabIndex, so that index must point at one of the tabs.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.engine.R

/**
 * Static local: when no provider is present, readers get a default RoundedTabAppearance();
 * changing a provided value recomposes the whole subtree under the provider.
 */
val LocalRoundedTabAppearance: ProvidableCompositionLocal<RoundedTabAppearance> =
    staticCompositionLocalOf { RoundedTabAppearance() }

@Composable
fun OptionsTab(
    title: String
) {
    // Both values are remembered so the shrink steps carry over between layout passes instead of
    // restarting at 13.sp.
    var readyToDraw by remember { mutableStateOf(false) }
    var size by remember { mutableStateOf(13.sp) }
    Text(
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .drawWithContent {
                // draw children **only** when the text is ready to be drawn
                if (readyToDraw) {
                    drawContent()
                }
            },
        text = title.uppercase(),
        fontSize = size,
        onTextLayout = { result ->
            if (result.didOverflowWidth) {
                // Each overflowing layout cuts the size by 10% and triggers another layout, for
                // example 13sp, then 11.7sp, then 10.53sp, until the text fits the width.
                size *= 0.9f
            } else {
                // Only once a layout fits is drawing allowed, so the intermediate oversized frames
                // are never shown.
                readyToDraw = true
            }
        }
    )
}

@Composable
fun RoundedTab(
    iconResId: Int = R.drawable.delete_frame,
    title: String = "\u0421alligraphy",
    fontSize: TextUnit = 14.sp,
    selected: Boolean = false,
    allCaps: Boolean = false,
    onClick: () -> Unit = {}
) {
    val appearance = LocalRoundedTabAppearance.current
    // Turning off minimum touch target enforcement keeps the Button from growing to the Material
    // minimum size, so the pill keeps its compact 4.dp vertical padding.
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
        // Selection picks between the active and inactive colors for background, content and
        // border. A null border color falls back to Color.Transparent, which leaves no visible
        // outline.
        Button(
            onClick = onClick,
            elevation = null,
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = if (selected) appearance.tabActiveColor else appearance.tabInactiveColor,
                contentColor = if (selected) appearance.tabContentColor else appearance.tabContentInactiveColor,
                disabledContentColor = appearance.tabInactiveColor
            ),
            shape = RoundedCornerShape(20.dp),
            border = BorderStroke(
                width = 1.dp,
                color = (if (selected) appearance.tabBorderColor else appearance.tabBorderInactiveColor) ?: Color.Transparent
            ),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp)
        ) {
            // A resource id of -1 means no icon; any other id is loaded through painterResource.
            if (iconResId != -1) {
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = "Tab item icon",
                    tint = if (selected) appearance.tabContentColor else appearance.tabContentInactiveColor
                )
            }
            // A blank title draws no text, so an icon-only tab gets no trailing gap.
            if (title.isNotBlank()) {
                if (iconResId != -1) {
                    // The gap is added only when an icon precedes the text.
                    Spacer(Modifier.width(6.dp))
                }
                Text(
                    text = if (allCaps) title.uppercase() else title,
                    color = if (selected) appearance.tabContentColor else appearance.tabContentInactiveColor,
                    style = MaterialTheme.typography.button,
                    fontSize = fontSize
                )
            }
        }
    }
}

@Composable
fun FontlyTabRow(
    selectedTabIndex: Int,
    backgroundColor: Color = MaterialTheme.colors.background,
    visibleState: State<Boolean> = mutableStateOf(true),
    tabs: @Composable () -> Unit
) {
    // Showing or hiding the whole row animates its height through expandVertically and
    // shrinkVertically, driven by visibleState.
    AnimatedVisibility(
        visible = visibleState.value,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        TabRow(
            selectedTabIndex = selectedTabIndex,
            backgroundColor = backgroundColor,
            tabs = tabs,
            indicator = { tabPositions: List<TabPosition> ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                    color = MaterialTheme.colors.primary,
                )
            }
        )
    }
}

@Composable
fun ScrolledTab(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
    @DrawableRes iconResId: Int? = null,
    content: @Composable RowScope.() -> Unit
) {
    // The 8.dp padding applies around the caller's modifier. Selected tabs use the primary color
    // and unselected tabs use onSurface.
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier.padding(8.dp),
        selectedContentColor = MaterialTheme.colors.primary,
        unselectedContentColor = MaterialTheme.colors.onSurface,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is drawn only when an id is passed, ahead of the caller's row content.
            iconResId?.let {
                Icon(painter = painterResource(it), "tab icon")
            }

            content()
        }
    }
}

@Preview
@Composable
private fun tabPrev() {
    // The preview draws the row with index 0 and an empty tab block, inside a Surface.
    Surface {

        FontlyTabRow(selectedTabIndex = 0
        ) {
        }

    }
}

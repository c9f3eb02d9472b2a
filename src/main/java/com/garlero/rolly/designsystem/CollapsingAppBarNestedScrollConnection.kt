/*
 * Slides a fixed-height top bar out of view as content scrolls. A nested-scroll connection takes
 * vertical scroll before the child does and keeps the bar offset between minus the bar's pixel
 * height and zero. The container reads that offset to move the bar up and to shrink the content's
 * top padding by the same amount.
 */
package com.garlero.rolly.designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

private class CollapsingAppBarNestedScrollConnection(
    val appBarMaxHeight: Int
) : NestedScrollConnection {
    /**
     * Zero means fully shown and -appBarMaxHeight means fully hidden; it is Compose state, so
     * reads in layout update when it changes.
     */
    var appBarOffset: Int by mutableIntStateOf(0)
        private set

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y.toInt()
        val newOffset = appBarOffset + delta
        val previousOffset = appBarOffset
        // Example: max 150, offset -100, delta -80 gives -180, clamped to -150, so only -50 is
        // reported consumed and the child scrolls the remaining -30.
        appBarOffset = newOffset.coerceIn(minimumValue = -appBarMaxHeight, maximumValue = 0)
        val consumed = appBarOffset - previousOffset
        return Offset(0f, consumed.toFloat())
    }
}

/**
 * Shows [topBar] above [content]; scrolling the content slides the bar out of view (up to [height])
 * and back.
 */
@Composable
fun ScrollingTopBarContainer(
    modifier: Modifier = Modifier,
    height: Dp,
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Keyed on height, so a new height builds a new connection and resets the offset to zero.
    val connection = remember(height) { CollapsingAppBarNestedScrollConnection(with(density) { height.roundToPx() }) }
    Box(modifier.nestedScroll(connection)) {
        // The padding equals the visible part of the bar, so the content starts just below it.
        Box(Modifier.padding(top = with(density) { (connection.appBarMaxHeight + connection.appBarOffset).toDp() })) {
            content()
        }
        Box(Modifier.height(height).offset { IntOffset(0, connection.appBarOffset) }) {
            topBar()
        }
    }
}

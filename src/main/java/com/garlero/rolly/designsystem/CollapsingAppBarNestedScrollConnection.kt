package com.garlero.rolly.designsystem

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

private class CollapsingAppBarNestedScrollConnection(
    val appBarMaxHeight: Int
) : NestedScrollConnection {
    var appBarOffset: Int by mutableIntStateOf(0)
        private set

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y.toInt()
        val newOffset = appBarOffset + delta
        val previousOffset = appBarOffset
        // The offset stays within -appBarMaxHeight..0. With max 100, offset -90 and delta -30, it
        // clamps to -100.
        appBarOffset = newOffset.coerceIn(minimumValue = -appBarMaxHeight, maximumValue = 0)
        // Only the part that moved the bar is consumed (-10 here). The remaining -20 passes on to
        // the scrolling child.
        val consumed = appBarOffset - previousOffset
        return Offset(0f, consumed.toFloat())
    }
}

/*
 * Lays out the first `size` items of a list as one row of equal-width cells, each drawn by the
 * caller's getView lambda.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T> GridRow (
    modifier: Modifier = Modifier,
    list: List<T>,
    size: Int = 2,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(16.dp),
    getView: @Composable (item: T, index: Int) -> Unit
) {
    return Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // Iterates over slots rather than items, so a list of 5 with size 2 shows only items 0 and
        // 1, and size 0 draws nothing.
        for (i in 0 until size) {
            if (i < list.count()) {
                // Weight 1f gives every cell an equal share of the row's width left after the
                // arrangement's spacing.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    getView(list[i], i)
                }
            } else {
                // empty slot keeps the remaining cells the same width
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

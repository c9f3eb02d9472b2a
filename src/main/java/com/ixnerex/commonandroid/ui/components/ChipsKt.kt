/*
 * Shows a horizontally scrolling row of RoundedTab chips, one per string, and marks the chip at
 * the selected index. The shorter overload forwards to the fuller one with no icons. The row
 * scrolls to the selected chip when that index changes, and a tap only reports the chip's index to
 * the caller.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    list: List<String> = listOf(),
    selectedItemIndex: Int? = null,
    onSelectedChanged: (Int) -> Unit = {}
) {
    ChipGroup(
        modifier,
        list,
        null,
        selectedItemIndex,
        onSelectedChanged
    )
}

@Composable
fun ChipGroup(
    modifier: Modifier = Modifier,
    list: List<String>  = listOf(),
    iconList: List<Int>? = null,
    selectedItemIndex: Int? = null,
    onSelectedChanged: (Int) -> Unit = {}
) {
    val listState = rememberLazyListState()

    LaunchedEffect(selectedItemIndex) {
        // A null index scrolls to the first chip, and a negative one is clamped to 0, so -3
        // becomes 0.
        listState.animateScrollToItem((selectedItemIndex ?: 0).coerceAtLeast(0))
    }

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        itemsIndexed(list) { index, string ->
            val icon = iconList?.getOrNull(index) ?: -1
            val selected = selectedItemIndex == index
            RoundedTab(
                iconResId = icon,
                title = string,
                selected = selected,
                onClick = {
                    onSelectedChanged(index)
                },
            )
        }
    }
}

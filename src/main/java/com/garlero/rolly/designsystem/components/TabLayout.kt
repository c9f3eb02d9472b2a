/*
 * Draws a full-width Material 3 tab row with one tab per TabItemData and marks the tab whose index
 * equals state.value as selected. Clicking a tab stores its index in that same MutableState, so a
 * caller that passes its own state sees the choice. The defaults, two sample tabs and a remembered
 * 0, let the preview render it with no arguments.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.rolly.designsystem.PreviewPixel

@Composable
@PreviewPixel
fun TabLayout(
    datas: Array<TabItemData> = arrayOf(TabItemData("Tab 1"), TabItemData("Tab 2")),
    state: MutableState<Int> = remember { mutableStateOf(0) },
) {
    // The row's indicator and each tab's selected flag both read state.value, so they agree;
    // clicking the second tab writes 1, and both move to it on recomposition.
    TabRow(selectedTabIndex = state.value, modifier = Modifier.fillMaxWidth()) {
        datas.forEachIndexed { index, data ->
            val isSelected = index == state.value
            Tab(
                selected = isSelected,
                onClick = { state.value = index },
                selectedContentColor = MaterialTheme.colorScheme.primary,
                unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            ) {
                Text(
                    text = data.title,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(vertical = 11.dp)
                )
            }
        }
    }
}

data class TabItemData(val title: String)

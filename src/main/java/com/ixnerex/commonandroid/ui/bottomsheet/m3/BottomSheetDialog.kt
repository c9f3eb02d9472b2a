/*
 * Shows a Material 3 modal bottom sheet whose visibility follows bottomSheetData.visibleState,
 * with a hand-drawn drag handle above the caller's content. A LaunchedEffect keyed on that flag
 * drives the passed SheetState and a local flag that decides whether the sheet is composed at all.
 * The sheet enters composition before show() runs and leaves only after hide() ends. A user
 * dismissal calls bottomSheetData.onDismiss and then hideDialog.
 */
package com.ixnerex.commonandroid.ui.bottomsheet.m3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier: Modifier = Modifier,
    bottomSheetData: BottomSheetData,
    bottomSheetState: SheetState,
) {
    // Starts false, so nothing is composed until the effect sees visible as true; only the effect
    // changes it.
    var showBottomSheet by remember {
        mutableStateOf(false)
    }

    val visible = bottomSheetData.visibleState.value
    // Keyed on visible, so each flip cancels the running effect coroutine and starts a new show or
    // hide.
    LaunchedEffect(visible) {
        if (visible) {
            // Set before show() so ModalBottomSheet exists in composition when the state starts
            // animating.
            showBottomSheet = true
            bottomSheetState.show()
        } else {
            // Keep the sheet in composition until the hide animation has finished
            launch {
                bottomSheetState.hide()
            }.invokeOnCompletion {
                showBottomSheet = false
            }
        }
    }

    if (showBottomSheet) {
        val bottomSheetColor = MaterialTheme.colorScheme.primaryContainer
        val bottomSheetContentColor = MaterialTheme.colorScheme.onPrimaryContainer
        val shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
        ModalBottomSheet(
            onDismissRequest = {
                bottomSheetData.onDismiss()
                bottomSheetData.hideDialog()
            },
            sheetState = bottomSheetState,
            shape = shape,
            containerColor = bottomSheetColor,
            contentColor = bottomSheetContentColor,
            tonalElevation = 0.dp,
            dragHandle = null,
        ) {
            Column(modifier) {
                // Drag handle drawn as part of the content
                Box(
                    Modifier
                        .padding(vertical = 8.dp)
                        .width(32.dp)
                        .height(5.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .align(Alignment.CenterHorizontally)
                )
                // Invokes the composable lambda held in content under the handle, inside a Column
                // that takes the caller's modifier.
                bottomSheetData.content.value()
            }
        }
    }
}

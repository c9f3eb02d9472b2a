@file:JvmName("BottomSheetDataKt")

package com.ixnerex.commonandroid.ui.bottomsheet.m2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Static local: reading it with no provider throws, so a BottomSheetData must be provided above
 * any caller.
 */
val LocalBottomSheetData: ProvidableCompositionLocal<BottomSheetData> =
    staticCompositionLocalOf {
        error("CompositionLocal LocalBottomSheetData not present")
    }

/**
 * Show the modal bottom sheet.
 * Optionally provide a title and content to display the modal bottom sheet directly.
 */
suspend fun MutableState<BottomSheetData>.show(
    title: String = "",
    content: @Composable () -> Unit = {}
) {
    value.show(title, content)
}

/**
 * Show the modal bottom sheet.
 * Optionally provide a title and content to display the modal bottom sheet directly.
 */
suspend fun BottomSheetData.show(
    title: String = "",
    content: @Composable () -> Unit = {}
) {
    // Title and content are set before the sheet animates, so it opens showing the new values, not
    // the previous ones.
    this.title.value = title
    this.content.value = content
    modalBottomSheetState.show()
}

/**
 * Show the modal bottom sheet.
 * Optionally provide a title and content to display the modal bottom sheet directly.
 */
fun BottomSheetData.show(
    title: String = "",
    coroutineScope: CoroutineScope,
    content: @Composable () -> Unit = {}
) {
    this.title.value = title
    this.content.value = content

    // The show animation runs in the given scope, so this returns before the sheet is visible.
    coroutineScope.launch {
        modalBottomSheetState.show()
    }
}

/**
 * Expand the modal bottom sheet.
 * Optionally provide a title and content to display the modal bottom sheet directly.
 */
fun BottomSheetData.expand(
    title: String = "",
    coroutineScope: CoroutineScope,
    content: @Composable () -> Unit = {}
) {
    this.title.value = title
    this.content.value = content

    // Calls show, not expand, so the result matches the show overload above.
    coroutineScope.launch {
        modalBottomSheetState.show()
    }
}

/**
 * Hide the modal bottom sheet.
 */
fun BottomSheetData.hide(coroutineScope: CoroutineScope) {
    // Returns at once while the hide animation runs in the given scope. Title and content stay set
    // after hiding.
    coroutineScope.launch {
        modalBottomSheetState.hide()
    }
}

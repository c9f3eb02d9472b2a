/*
 * Shares one BottomSheetData through composition and opens it with given content and callback, or
 * hides it.
 */
@file:JvmName("BottomSheetDataKt")

package com.ixnerex.commonandroid.ui.bottomsheet.m3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Readers with no provider above them get the default instance built here.
 */
val LocalBottomSheetData = staticCompositionLocalOf { BottomSheetData() }
fun BottomSheetData.show(onDismiss: () -> Unit = {}, content: @Composable () -> Unit = {}) {
    this.onDismiss = onDismiss
    this.content.value = content
    this.visibleState.value = true
}
fun BottomSheetData.hideDialog() {
    this.visibleState.value = false
}

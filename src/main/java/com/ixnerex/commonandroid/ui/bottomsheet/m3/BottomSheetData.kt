/*
 * Bundles a bottom sheet's visibility flag, composable content and dismiss callback.
 */
package com.ixnerex.commonandroid.ui.bottomsheet.m3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * onDismiss is a plain field, so reassigning it causes no recomposition.
 */
data class BottomSheetData(
    val visibleState: MutableState<Boolean> = mutableStateOf(false),
    var content: MutableState<@Composable () -> Unit> = mutableStateOf({}),
    var onDismiss: () -> Unit = {},
)

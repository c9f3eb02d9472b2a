/*
 * Bundles the modal sheet state with observable title and composable content, which the show and
 * expand helpers set before opening the sheet.
 */
package com.ixnerex.commonandroid.ui.bottomsheet.m2

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Content is a var, so its whole MutableState holder can be swapped, not just its value.
 */
data class BottomSheetData(
    val modalBottomSheetState: ModalBottomSheetState,
    val title: MutableState<String> = mutableStateOf(""),
    var content: MutableState<@Composable () -> Unit> = mutableStateOf({})
)

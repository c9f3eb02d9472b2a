/*
 * Creates an MVI instance backed by MVIDelegate, starting from initialUiState.
 */
package com.ixnerex.commonandroid.mvi

fun <UiState, UiAction, SideEffect> mvi(
    initialUiState: UiState
): MVI<UiState, UiAction, SideEffect> = MVIDelegate(initialUiState)

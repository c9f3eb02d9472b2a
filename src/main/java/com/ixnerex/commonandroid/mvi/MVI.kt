package com.ixnerex.commonandroid.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for a screen's state, its actions and its one-time effects, meant to be implemented by
 * delegation so a view model can expose all three through one object.
 */
interface MVI<UiState, UiAction, UiEffect> {
    /**
     * The current UI State
     */
    val uiState: StateFlow<UiState>

    /**
     * Called, when a new [UiAction] happened
     */
    fun onAction(uiAction: UiAction)

    /**
     * Emits a new side effect
     */
    fun CoroutineScope.emitSideEffect(effect: UiEffect)

    /**
     * Update current state from current state to new state
     */
    fun updateUiState(newUiState: UiState)

    /**
     * Update current state from current state to new state using a lambda function
     */
    fun updateUiState(block: UiState.() -> UiState)

    /**
     * Side effects that can be collected for one-time events
     */
    val effect: Flow<UiEffect>
}

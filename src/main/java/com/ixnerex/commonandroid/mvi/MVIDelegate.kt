/*
 * Keeps UI state in a MutableStateFlow exposed read-only and delivers one-time effects through a
 * Channel read as a Flow. State writes go through update, and effects are sent from coroutines
 * launched in the caller's scope.
 */
package com.ixnerex.commonandroid.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MVIDelegate<UiState, UiAction, UiEffect>(
    initialUiState: UiState,
) : MVI<UiState, UiAction, UiEffect> {
    private val _uiState = MutableStateFlow(initialUiState)
    override val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A rendezvous channel: each send suspends until a collector takes the effect, and each effect
     * reaches only one collector.
     */
    private val _effect: Channel<UiEffect> by lazy {
        Channel<UiEffect>()
    }

    override val effect: Flow<UiEffect> by lazy {
        _effect.receiveAsFlow()
    }

    override fun onAction(uiAction: UiAction) {
        /* no-op by default */
    }

    override fun updateUiState(newUiState: UiState) {
        _uiState.update { newUiState }
    }

    override fun updateUiState(block: UiState.() -> UiState) {
        _uiState.update(block)
    }

    override fun CoroutineScope.emitSideEffect(effect: UiEffect) {
        // Launching lets the caller stay non-suspending while send waits for a collector.
        launch {
            _effect.send(effect)
        }
    }
}

/*
 * Mirrors whether the current lifecycle is at least RESUMED into a MutableState the caller
 * supplies, with an observer that is added on entering composition and removed on leaving it. When
 * the lifecycle owner changes, DisposableEffect removes the old observer before adding a new one.
 */
package com.garlero.apphudbuy.shortbuy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Keeps state equal to "the screen is resumed" while this is in composition.
 */
@Composable
fun LifecycleResumed(state: MutableState<Boolean>) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // Reads the owner's current state rather than the event, so the value is true only while
        // RESUMED.
        val observer = LifecycleEventObserver { owner, _ ->
            state.value = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleResumedDisposable(lifecycleOwner, observer)
    }
}

private class LifecycleResumedDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this, the observer would keep writing to the state after the composable is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

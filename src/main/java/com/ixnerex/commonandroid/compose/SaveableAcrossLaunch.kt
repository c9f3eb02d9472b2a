package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.autoSaver

/**
 * One registry per process, shared by every call, so saved values outlive the composable that
 * wrote them but not the process.
 */
private val registry = MyRegistry()

@Composable
fun <T: Any> rememberSaveableAcrossLaunch(
    /**
     * A set of inputs such that, when any of them have changed, will cause the state to
     * reset and [init] to be rerun
     */
    vararg inputs: Any?,
    saver: Saver<T, out Any> = autoSaver(),
    key: String? = null,
    init: () -> T
): T {
    // Without an explicit key the composite key hash is used, so the value only comes back when
    // the call sits at the same place in the composition.
    val finalKey = if (key.isNullOrEmpty()) currentCompositeKeyHash.toString() else key

    // if a value was restored from the registry - use it,
    // otherwise create [value] with [init]
    val value = remember(*inputs) {
        @Suppress("UNCHECKED_CAST")
        val restored = registry.consumeRestored(finalKey)?.let {
            (saver as Saver<T, Any>).restore(it)
        }
        // A stored entry is consumed, so it is restored at most once; a later remember falls back
        // to init.
        restored ?: init()
    }

    // remember the latest saver and input [value] to be able to save even if they
    // were changed after the provider was registered but before [onDispose].
    val saverState = rememberUpdatedState(saver)
    val valueState = rememberUpdatedState(value)

    DisposableEffect(registry, finalKey) {
        // register a provider that saves the current value with the latest saver
        val entry = registry.registerProvider(finalKey) {
            @Suppress("UNCHECKED_CAST")
            with(saverState.value as Saver<T, Any>) {
                // The provider reads the latest saver and value through state, not the ones
                // captured at registration.
                SaverScope { registry.canBeSaved(it) }.save(valueState.value)
            }

        }

        onDispose {
            // persist the current state before unregistering the provider
            registry.performSave()
            entry.unregister()
        }
    }
    return value
}

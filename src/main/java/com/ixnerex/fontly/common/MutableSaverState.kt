/*
 * Keeps a value in a Compose MutableState, so composition tracks reads and writes of value, and
 * saver() lets rememberSaveable keep it across recreation.
 */
package com.ixnerex.fontly.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

class MutableSaverState<T : Any>(initial: T) {

    private val valueState: MutableState<T> = mutableStateOf(initial)
    var value: T
    get() = valueState.value
    set(value) { valueState.value = value}

    companion object {
        /**
         * Saves only the bare value, which the saveable registry must be able to store; restore
         * wraps it in a new holder.
         */
        fun <T : Any> saver(): Saver<MutableSaverState<T>, *> = Saver(
            save = { it.value },
            restore = { MutableSaverState(it) }
        )
    }
}

/*
 * A zero-argument function that reads a Compose State each time it is called.
 */
package com.garlero.textedit

import androidx.compose.runtime.State

// Возвращает текущее значение флага.
internal class SFlagReader(private val sState: State<Boolean>) : () -> Boolean {
	/**
	 * Nothing is cached, so every call returns the current value.
	 */
	override operator fun invoke() = sState.value
}

/*
 * A FlowCollector that copies a Boolean flow into Compose state, which then holds the most recent
 * value.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

// Записывает каждое полученное значение в состояние isColorFont.
internal class IsColorFontCollector<T>(
	private val isColorFontDelegate: MutableState<Boolean>,
) : FlowCollector<Boolean> {
	override suspend fun emit(value: Boolean) {
		// The value is written without first being compared to the current one.
		isColorFontDelegate.value = value
	}
}

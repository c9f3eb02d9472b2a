/*
 * Wraps a downstream collector so that each font list it receives arrives there as one font.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.FlowCollector

class FirstFontCollector<T>(
	private val collector: FlowCollector<FontEntity?>,
) : FlowCollector<List<FontEntity>> {
	override suspend fun emit(fonts: List<FontEntity>) {
		// An empty list sends null. For example, [a, b] sends a.
		collector.emit(fonts.firstOrNull())
	}
}

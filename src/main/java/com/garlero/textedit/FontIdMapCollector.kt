/*
 * Takes font paths and passes on, for each one, the id that FontsVM returns for it.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM

import kotlinx.coroutines.flow.FlowCollector

class FontIdMapCollector<T>(
	private val collector: FlowCollector<Int?>,
	private val fontVM: FontsVM,
) : FlowCollector<String> {
	override suspend fun emit(path: String) {
		// Emits one id per path, in the order the paths arrive.
		collector.emit(fontVM.getFontIdByPath(path))
	}
}

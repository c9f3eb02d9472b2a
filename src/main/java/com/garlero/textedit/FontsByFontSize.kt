/*
 * A suspend transform that takes a collector and an Int and, for each Int, sends every list from
 * FontsVM.getFonts into that collector.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Преобразование для flatMapLatest: переключается на поток шрифтов для полученного значения.
class FontsByFontSize(
	private val fontVM: FontsVM,
) : suspend (FlowCollector<List<FontEntity>>, Int) -> Unit {
	override suspend operator fun invoke(flowCollector: FlowCollector<List<FontEntity>>, idx: Int) {
		// emitAll suspends until the inner flow completes. Under flatMapLatest, a newer value
		// cancels this call.
		flowCollector.emitAll(fontVM.getFonts(idx))
	}
}

/*
 * Each collect starts a new collection of the upstream path flow and passes every path through
 * FontIdMapCollector for the id lookup.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Отображает путь к шрифту в его идентификатор.
class FontIdFlow(
	private val upstream: Flow<String>,
	private val fontVM: FontsVM,
) : Flow<Int?> {
	override suspend fun collect(collector: FlowCollector<Int?>) {
		// Nothing is looked up until collect is called.
		upstream.collect(FontIdMapCollector<String>(collector, fontVM))
	}
}

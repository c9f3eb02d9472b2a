package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Отображает список шрифтов в первый из них (или null).
class FirstFontFlow(private val upstream: Flow<List<FontEntity>>) : Flow<FontEntity?> {
	/**
	 * Each collection subscribes to upstream anew; every list emitted upstream yields exactly one
	 * emission downstream.
	 */
	override suspend fun collect(collector: FlowCollector<FontEntity?>) {
		upstream.collect(FirstFontCollector<List<FontEntity>>(collector))
	}
}

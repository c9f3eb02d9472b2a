package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Отображает шрифт в признак отсутствия у него цветов.
class MonochromeFlow(private val upstream: Flow<FontEntity>) : Flow<Boolean> {
	/**
	 * Each collection subscribes to upstream anew; every font emitted upstream yields exactly one
	 * flag downstream.
	 */
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		upstream.collect(MonochromeCollector<FontEntity>(collector))
	}
}

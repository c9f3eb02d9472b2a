package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.FlowCollector

// Эмитит true, если у шрифта нет цветов.
class MonochromeCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<FontEntity> {
	/**
	 * True means the font has no colors; the flag is the negation of hasColors.
	 */
	override suspend fun emit(font: FontEntity) {
		this.collector.emit(!font.hasColors)
	}
}

/*
 * A suspend (FontEntity) -> Unit that puts each font it is given into a Compose MutableState.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

import com.ixnerex.fontly.core.entity.FontEntity

// Записывает полученный шрифт в состояние текущего шрифта.
internal class CurrentFontEntityUpdater(
	private val currentFontEntityDelegate: MutableState<FontEntity>,
) : suspend (FontEntity) -> Unit {
	override suspend operator fun invoke(fontEntity: FontEntity) {
		// Each call overwrites the previous value, so only the latest font is kept.
		currentFontEntityDelegate.value = fontEntity
	}
}

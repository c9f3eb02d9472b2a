package com.garlero.textedit

import androidx.compose.runtime.MutableState

// Возвращает текущий путь к файлу шрифта.
internal class TypefacePathReader(
	private val typefacePathDelegate: MutableState<String>,
) : () -> String {
	/**
	 * Reads the state on every call, so each caller gets the latest path.
	 */
	override operator fun invoke() = typefacePathDelegate.value
}

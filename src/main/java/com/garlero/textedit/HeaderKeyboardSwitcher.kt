/*
 * A suspend Boolean handler that can only set the header to KEYBOARD and never switches it back.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

import com.garlero.textedit.editui.HeaderMode

// При появлении клавиатуры переключает заголовок в режим KEYBOARD.
internal class HeaderKeyboardSwitcher(
	private val headerState: MutableState<HeaderMode>,
) : suspend (Boolean) -> Unit {
	override suspend operator fun invoke(keyboardVisible: Boolean) {
		// A false value leaves the header mode as it was, so hiding the keyboard does not restore
		// an earlier mode.
		if (keyboardVisible) headerState.value = HeaderMode.KEYBOARD
	}
}

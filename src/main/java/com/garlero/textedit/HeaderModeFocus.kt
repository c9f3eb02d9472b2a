/*
 * Requests focus and shows the soft keyboard for keyboard header modes, and hides the keyboard for
 * any other mode.
 */
package com.garlero.textedit

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.garlero.textedit.editui.HeaderMode

internal fun handleHeaderMode(
    mode: HeaderMode,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    if (mode.isKeyboard()) {
        // A focus request that throws is only printed, so show() still runs.
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        keyboardController?.show()
    } else {
        keyboardController?.hide()
    }
}

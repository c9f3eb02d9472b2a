/*
 * Wraps the text field state as a getter that returns only its current plain text, without the
 * selection.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TextEditTextGetter(
    private val textFieldValueState: MutableState<TextFieldValue>,
) : Function0<String> {

    override fun invoke(): String = textFieldValueState.value.text
}

/*
 * Each invoke creates a fresh MutableState starting at HeaderMode.KEYBOARD, so callers never share
 * one instance.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.garlero.textedit.editui.HeaderMode

internal object TextEditScreenHeaderState : () -> MutableState<HeaderMode> {
    override fun invoke(): MutableState<HeaderMode> {
        return mutableStateOf(HeaderMode.KEYBOARD)
    }
}

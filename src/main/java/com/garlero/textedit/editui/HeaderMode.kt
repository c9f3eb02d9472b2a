/*
 * Lists the three editor header tabs, with a keyboard-tab check.
 */
package com.garlero.textedit.editui

enum class HeaderMode {
    KEYBOARD, FONTS, STYLE;

    fun isKeyboard(): Boolean {
        return this == KEYBOARD
    }
}

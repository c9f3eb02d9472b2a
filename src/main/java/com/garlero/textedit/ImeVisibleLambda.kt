/*
 * Wraps a fixed IME visibility flag as a function that returns it.
 */
package com.garlero.textedit

internal class ImeVisibleLambda(val isImeVisible: Boolean) : () -> Boolean {
    override fun invoke(): Boolean {
        return isImeVisible
    }

}

/*
 * A single shared function value of type () -> Unit; calling it does nothing.
 */
package com.garlero.elementsedit

internal object EditCommonButtonPanelAction5: () -> Unit {
    override fun invoke() { }
}

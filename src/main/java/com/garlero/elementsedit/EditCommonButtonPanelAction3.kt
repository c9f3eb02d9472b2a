/*
 * Defines a single shared function object of type () -> Unit whose invocation does nothing.
 */
package com.garlero.elementsedit

internal object EditCommonButtonPanelAction3: () -> Unit {
    override fun invoke() { }
}

/*
 * Singleton () -> Unit object; invoking it returns immediately without any effect.
 */
package com.garlero.elementsedit

internal object EditCommonButtonPanelAction4: () -> Unit {
    override fun invoke() { }
}

/*
 * A no-argument callback with an empty body, so invoking it does nothing.
 */
package com.garlero.staticsticker.ui

internal object ChooseColorsPanelNoOp : () -> Unit {
    override fun invoke() {}
}

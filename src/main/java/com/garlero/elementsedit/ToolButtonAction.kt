/*
 * An object that can be passed anywhere a () -> Unit is accepted; invoking it does no work.
 */
package com.garlero.elementsedit

internal object ToolButtonAction: () -> Unit {
    override fun invoke() {}
}

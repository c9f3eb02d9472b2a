/*
 * Runs the given callback at once, with no arguments.
 */
package com.garlero.elementsedit

internal object InvokeUnitCallback : (() -> Unit) -> Unit {
    override fun invoke(it: () -> Unit) {it()}
}

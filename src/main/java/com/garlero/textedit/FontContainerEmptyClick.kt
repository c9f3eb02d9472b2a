/*
 * A function object that takes an action and never runs it.
 */
package com.garlero.textedit

private object FontContainerEmptyClick : (() -> Unit) -> Unit {
    override fun invoke(action: () -> Unit) = Unit
}

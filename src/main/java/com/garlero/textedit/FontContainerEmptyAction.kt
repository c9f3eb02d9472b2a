/*
 * A function object taking no arguments that does nothing when invoked.
 */
package com.garlero.textedit

private object FontContainerEmptyAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Another shared no-op zero-argument callback; invoking it does nothing.
 */
package com.garlero.choosemedia.ui

internal object EmptyAlternateAction : () -> Unit {
    override fun invoke() = Unit
}

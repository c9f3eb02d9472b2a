/*
 * A shared no-op zero-argument callback, usable as a default action.
 */
package com.garlero.choosemedia.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}

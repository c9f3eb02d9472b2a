/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.ixnerex.commonandroid.ui.components

private object ColorItemEmptyAction : () -> Unit {
    override fun invoke() {
    }
}

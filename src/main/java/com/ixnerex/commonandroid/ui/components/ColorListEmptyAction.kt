/*
 * A public shared no-argument callback that does nothing when invoked.
 */
package com.ixnerex.commonandroid.ui.components

object ColorListEmptyAction : () -> Unit {
    override fun invoke() {
    }
}

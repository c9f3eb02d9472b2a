/*
 * A function object that takes no arguments and does nothing when invoked.
 */
package com.garlero.boomerang.projects

internal object ProjectItemOnDismiss : () -> Unit {
    override fun invoke() {
    }
}

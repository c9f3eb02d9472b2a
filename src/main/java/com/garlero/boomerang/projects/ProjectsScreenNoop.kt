/*
 * A function object with no arguments whose call does nothing and returns Unit.
 */
package com.garlero.boomerang.projects

internal object ProjectsScreenNoop : () -> Unit {
    override fun invoke() {
    }
}

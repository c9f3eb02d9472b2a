/*
 * Another callback with no arguments and an empty body, so calling it does nothing.
 */
package com.garlero.boomerang.projects

internal object ProjectsScreenNoopThird : () -> Unit {
    override fun invoke() {
    }
}

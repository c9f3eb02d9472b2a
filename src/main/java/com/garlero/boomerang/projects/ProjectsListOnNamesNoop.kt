/*
 * Takes two strings and ignores both, so a call has no effect.
 */
package com.garlero.boomerang.projects

internal object ProjectsListOnNamesNoop : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
    }
}

/*
 * Takes a string id and does nothing with it when called.
 */
package com.garlero.boomerang.projects

internal object ProjectsListOnIdNoop : (String) -> Unit {
    override fun invoke(id: String) {
    }
}

/*
 * Accepts a string id, ignores it, and returns with no effect.
 */
package com.garlero.boomerang.projects

internal object ProjectsScreenNoopString : (String) -> Unit {
    override fun invoke(id: String) {
    }
}

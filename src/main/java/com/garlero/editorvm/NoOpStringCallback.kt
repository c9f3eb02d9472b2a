/*
 * Accepts a String and ignores it.
 */
package com.garlero.editorvm

object NoOpStringCallback : (String) -> Unit {
    override fun invoke(it: String) {
        // Do nothing
    }
}

package com.garlero.textedit

/**
 * No-op handler, usable wherever a click callback is required but ignored.
 */
object AlignButtonAction : () -> Unit {
    override fun invoke() {
        // Default click handler; does nothing.
    }
}

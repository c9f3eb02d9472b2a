/*
 * Provides a no-argument callback that does nothing when invoked.
 */
package com.ixnerex.backgrounds.ui

object BackGroundImagesNoOpCallback: () -> Unit {
    override fun invoke() {

    }
}

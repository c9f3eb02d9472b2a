/*
 * Provides a single-image callback that ignores the image string it receives.
 */
package com.ixnerex.backgrounds.ui

object BackgroundImageItemNoOp : (String) -> Unit {

    override fun invoke(it: String) {
    }
}

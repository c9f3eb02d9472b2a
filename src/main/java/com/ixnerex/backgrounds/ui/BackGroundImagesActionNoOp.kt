/*
 * Supplies a three-argument image-action callback that ignores every argument.
 */
package com.ixnerex.backgrounds.ui

import com.ixnerex.commonandroid.ui.components.ImageAction

object BackGroundImagesActionNoOp: (ImageAction, String, Boolean) -> Unit {
    override fun invoke(action: ImageAction, s: String, b: Boolean) {

    }
}

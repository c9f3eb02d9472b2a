/*
 * Provides a two-argument image-action callback that ignores every action and image.
 */
package com.ixnerex.backgrounds.ui

import com.ixnerex.commonandroid.ui.components.ImageAction

object BackgroundImagesRowNoOpAction: (ImageAction, String) -> Unit {
    override fun invoke(action: ImageAction, s: String) {

    }
}

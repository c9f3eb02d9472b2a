/*
 * Function-typed wrapper that returns the current progress Float from Compose state on each call.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.runtime.State

internal class VideoPlayerTexturedProgressProvider(
    private val progressState: State<Float>
) : () -> Float {
    override fun invoke(): Float = progressState.value
}

/*
 * A disposable-effect result that stops playback through the view model when its effect leaves
 * composition.
 */
package com.garlero.music.ui.compose

import androidx.compose.runtime.DisposableEffectResult
import com.garlero.music.ui.PlaySateVM

private class StopPlayOnDispose(
    private val playVM: PlaySateVM,
) : DisposableEffectResult {
    override fun dispose() {
        playVM.stopPlay()
    }
}

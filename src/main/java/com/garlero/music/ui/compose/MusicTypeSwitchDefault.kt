/*
 * A private no-op callback that receives a MusicMode and ignores it.
 */
package com.garlero.music.ui.compose

import com.garlero.music.ui.MusicMode

private object MusicTypeSwitchDefault : (MusicMode) -> Unit {
    override fun invoke(p1: MusicMode) {
    }
}

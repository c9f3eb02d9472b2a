/*
 * A private parameterless no-op action that does nothing when invoked.
 */
package com.garlero.music.ui.compose

private object MusicTypeSwitcherTextDefault : () -> Unit {
    override fun invoke() {
    }
}

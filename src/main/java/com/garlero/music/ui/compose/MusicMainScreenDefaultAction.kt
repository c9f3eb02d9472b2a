/*
 * A private parameterless no-op action whose invoke body is empty.
 */
package com.garlero.music.ui.compose

private object MusicMainScreenDefaultAction : () -> Unit {
    override fun invoke() {
    }
}

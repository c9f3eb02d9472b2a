/*
 * Single-method callback, usable as a lambda, that receives the new swap mode state.
 */
package com.garlero.engine.scene.collage

fun interface SwapModeListener {
    fun swapModeChanged(isInSwapMode: Boolean)
}

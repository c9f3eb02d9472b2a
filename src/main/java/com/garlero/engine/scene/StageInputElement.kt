/*
 * Callbacks an element receives at the start, drag and end of input.
 */
package com.garlero.engine.scene

interface StageInputElement {
    fun onInputStart(x: Float, y: Float)
    fun onInputTranslate(dx: Float, dy: Float)
    fun onInputEnd(x: Float, y: Float)
}

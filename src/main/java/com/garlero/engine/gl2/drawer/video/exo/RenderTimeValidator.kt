/*
 * Hooks for checking a frame time and recording one after output.
 */
package com.garlero.engine.gl2.drawer.video.exo

interface RenderTimeValidator {
    fun canRender(playerTimeMs: Long):Long
    fun onRendered(playerTimeMs: Long)
}

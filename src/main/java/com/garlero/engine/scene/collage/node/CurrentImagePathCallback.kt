/*
 * Callback that takes a path string and does nothing with it.
 */
package com.garlero.engine.scene.collage.node

internal object CurrentImagePathCallback : (String) -> Unit {
    override fun invoke(p1: String) {}
}

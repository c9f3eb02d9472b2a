/*
 * Extends GLDrawer with renderDecorated. That call draws a target drawer with a decoration, and it
 * is given the next decorator in the chain as its dependency.
 */
package com.garlero.engine.gl2.drawer.decorator.core

import com.garlero.engine.gl2.drawer.GLDrawer

interface Decorator : GLDrawer {
    fun renderDecorated(
        targetDrawer: GLDrawer,
        dependency: Decorator?,
        progress: Float,
        timeRelative: Long,
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    )

    /**
     * By default this just runs the given target. DecoratorNode wraps the caller's target in this
     * call on the next decorator.
     */
    fun setCustomRenderTarget(renderTarget: () -> Unit) {
        renderTarget()
    }
}

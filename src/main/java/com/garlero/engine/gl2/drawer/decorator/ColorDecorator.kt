/*
 * Fills the given rectangle with a two-color gradient and ignores the drawer it decorates. Colors
 * arrive only through mutateState. The lifecycle methods and draw do nothing, so the gradient
 * drawer is not loaded or released by this class.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl.drawers.GradientDrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.engine.ChangeState

class ColorDecorator : Decorator {

    private val drawer = GradientDrawer()

    override fun renderDecorated(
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
    ) {
        // Neither targetDrawer nor setRenderTarget is used, so the gradient goes to whatever
        // target is currently bound.
        drawer.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY, 0f)
    }

    override fun load(width: Int, height: Int) {
        // no op
    }

    override fun release() {
        // no op
    }

    override fun setNewSize(width: Int, height: Int) {
        // no op
    }

    override fun setProgress(progress: Float, time: Long) {
        // no op
    }

    override fun draw(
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
    ) {
        // no op
    }

    override fun mutateState(state: ChangeState) {
        if (state is ChangeState.UpdateGradientColorState) {
            drawer.setFromColor(state.color.color)
            // A null toColor falls back to the start color, giving a flat fill of one color.
            drawer.setToColor(state.color.toColor ?: state.color.color)
        }
    }
}

/*
 * Draws a wrapped drawer inside margins that are stored as fractions of the frame. renderDecorated
 * shrinks the frame by the current spacing and passes it, with the flip, scale and translate
 * values, to targetDrawer.draw. mutateState swaps in new spacing when a BorderSpacing change
 * arrives. The other GLDrawer calls do nothing.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.engine.SpacingValues

class SpacingDecorationDrawer : Decorator {
    /**
     * Replaced as a whole by mutateState and read on every renderDecorated call.
     */
    private var spacing = SpacingValues()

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
        setRenderTarget: () -> Unit,
    ) {
        // Spacing values are fractions of the frame size. With width 1000, left 0.1 and right
        // 0.05, the target is drawn at x posX + 100 with width 1000 - 150 = 850.
        targetDrawer.draw(
            posX + (width * spacing.left).toInt(),
            posY + (height * spacing.top).toInt(),
            width - (width * (spacing.left + spacing.right)).toInt(),
            height - (height * (spacing.top + spacing.bottom)).toInt(),
            flipY,
            scaleX,
            scaleY,
            translateX,
            translateY
        )
    }

    /**
     * Any other ChangeState kind leaves the last spacing values in force.
     */
    override fun mutateState(state: ChangeState) {
        if (state is ChangeState.BorderSpacing) {
            this.spacing = state.spacingValues
        }
    }

    /**
     * This decorator produces output only through renderDecorated.
     */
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
        //no-op
    }

    override fun load(width: Int, height: Int) {
        //no-op
    }

    override fun setNewSize(width: Int, height: Int) {
        //no-op
    }

    override fun setProgress(progress: Float, time: Long) {
        //no-op
    }

    override fun release() {
        //no-op
    }
}

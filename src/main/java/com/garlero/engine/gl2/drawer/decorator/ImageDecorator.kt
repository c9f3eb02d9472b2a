/*
 * Draws a bitmap-backed image in place of the decorated drawer. Each UpdateImageState replaces the
 * inner ImageDrawer, releasing the old one and loading the new one at the last known size.
 * Lifecycle and progress calls are forwarded to it, and renderDecorated draws it, or draws nothing
 * before the first image arrives.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.drawer.image.ImageDrawer
import com.garlero.engine.gl2.engine.ChangeState

class ImageDecorator : Decorator {

    private var delegate : GLDrawer? = null
    /**
     * Size given to a new image drawer. load and setNewSize keep it current, so an image set
     * before load uses this default.
     */
    private var lastSize  = 660 to 600

    override fun load(width: Int, height: Int) {
        delegate?.load(width, height)
        lastSize = width to height
    }

    override fun setNewSize(width: Int, height: Int) {
        delegate?.setNewSize(width, height)
        lastSize = width to height
    }

    override fun release() {
        delegate?.release()
    }

    override fun setProgress(progress: Float, time: Long) {
        delegate?.setProgress(progress, time)
    }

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
        delegate?.draw(
            posX, posY, width, height, flipY,
            scaleX, scaleY,
            translateX, translateY
        )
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
        if (state is ChangeState.UpdateImageState) {
            // The old drawer's GL resources are freed before the reference is dropped.
            delegate?.release()

            delegate = ImageDrawer(state.bitmap)
            delegate?.load(lastSize.first, lastSize.second)
        }
    }
}

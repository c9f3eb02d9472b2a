/*
 * Draws the wrapped drawer framed by a blurred copy of itself. Each draw renders the delegate into
 * a small offscreen buffer and blurs it in one or two passes, split by radius as in
 * BlurDecorationDrawer. It paints that blurred texture over the full rectangle, then draws the
 * delegate again, sharp, inset by the spacing on every side. Lifecycle, progress and state calls
 * are forwarded to the delegate, and blur radius is also handled here.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl2.drawer.FBODrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.effect.BlurGLDrawer
import com.garlero.engine.gl2.engine.ChangeState

/**
 * blur decoration for drawer
 */
class BlurSpacingDecorationDrawer(
    private val delegate: GLDrawer
) : GLDrawer {

    private val maxBlurRadius = 350.0f
    private val firstBlurTreshold = 120.0f

    /**
     * Inset in pixels applied to each side of the sharp copy.
     */
    private var spacing = 40

    private val basic = BaseImageDrawer()
    private val blur = BlurGLDrawer()
    private val blur2 = BlurGLDrawer()
    private val fbo = object : FBODrawer() {
        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean,
            scaleX: Float, scaleY: Float,
            translateX: Float, translateY: Float
        ) {
            delegate.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        }
    }

    override fun drawOffscreen(): Boolean {
        return delegate.drawOffscreen()
    }

    override fun isReadyToDraw() = delegate.isReadyToDraw()

    override fun preloadResources() {
        delegate.preloadResources()
    }

    override fun setProgress(progress: Float, time: Long) {
        delegate.setProgress(progress, time)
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
        // The delegate is drawn twice per frame: here into the offscreen buffer at its reduced
        // size, and below at its full placement.
        fbo.drawOffscreen()
        blur.blurTexture(fbo.outTextureId)

        if (blur.radius >= firstBlurTreshold) {
            blur2.blurTexture(blur.outTextureId)
            setRenderTarget()
            basic.draw(blur2.outTextureId, posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        } else {
            setRenderTarget()
            basic.draw(blur.outTextureId, posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        }
        // Drawn after the blurred background so it sits on top. With width 1080 and spacing 40, it
        // starts 40 px in and spans 1000 px. No setRenderTarget is passed, so the interface's
        // empty default is used.
        delegate.draw(posX + spacing, posY + spacing, width - spacing*2, height - spacing*2, flipY, scaleX, scaleY, translateX, translateY)
    }

    override fun load(width: Int, height: Int) {
        // The delegate gets the full size, while the offscreen and blur buffers use an eighth and
        // a sixteenth of it.
        delegate.load(width, height)
        fbo.load(width/8, height/8)
        blur.load(width/8, height/8)
        blur2.load(width/16, height/16)
    }

    override fun release() {
        fbo.release()
        blur.release()
        blur2.release()
        delegate.release()
    }

    override fun unloadResources() {
        delegate.unloadResources()
    }

    override fun setNewSize(width: Int, height: Int) {
        fbo.release()
        fbo.load(width/4, height/4)
        blur.release()
        blur.load(width/4, height/4)
        blur2.release()
        blur2.load(width/8, height/8)

        delegate.setNewSize(width, height)
    }

    override fun mutateState(state: ChangeState) {
        delegate.mutateState(state)
        when (state) {
            is ChangeState.BorderSpacing -> {
            }
            is ChangeState.BlurRadius -> {
                val radius = (state.radius.coerceIn(10.0f, 100.0f) / 100.0f) * maxBlurRadius
                blur.radius = radius.coerceIn(0.0f, firstBlurTreshold)
                blur2.radius = (radius - firstBlurTreshold).coerceAtLeast(0.0f)
            }
            else -> {
            }
        }
    }
}

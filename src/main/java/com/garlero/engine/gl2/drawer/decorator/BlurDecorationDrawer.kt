/*
 * Blurs the output of the drawer it decorates and draws only the blurred copy. Each
 * renderDecorated call stores the target drawer and renders it into a small offscreen buffer. It
 * blurs that once, and blurs the result again when the radius reaches the first pass's cap, then
 * draws the last texture to the caller's target. Blur strength comes only from mutateState, and
 * draw and setProgress do nothing, so rendering goes through renderDecorated.
 */
package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl2.drawer.FBODrawer
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.Decorator
import com.garlero.engine.gl2.drawer.effect.BlurGLDrawer
import com.garlero.engine.gl2.engine.ChangeState

class BlurDecorationDrawer : Decorator {

    /**
     * Set on each renderDecorated call and read by the offscreen buffer's drawLayers; while null,
     * nothing is drawn into the offscreen buffer.
     */
    private var delegate: GLDrawer? = null
    private val maxBlurRadius = 350.0f
    private val firstBlurTreshold = 120.0f

    private val basic = BaseImageDrawer()
    private val blur = BlurGLDrawer()
    private val blur2 = BlurGLDrawer()
    private val fbo = object : FBODrawer() {
        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean,
            scaleX: Float, scaleY: Float,
            translateX: Float, translateY: Float
        ) {
            delegate?.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        }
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
       delegate = targetDrawer
        fbo.drawOffscreen()
        blur.blurTexture(fbo.outTextureId)
        // blur.radius is clamped to at most firstBlurTreshold, so this holds only when the total
        // radius reaches it. setRenderTarget runs after both offscreen passes so the final draw
        // lands on the caller's target.
        if (blur.radius >= firstBlurTreshold) {
            blur2.blurTexture(blur.outTextureId)
            setRenderTarget()
            basic.draw(blur2.outTextureId, posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        } else {
            setRenderTarget()
            basic.draw(blur.outTextureId, posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY)
        }
    }

    override fun load(width: Int, height: Int) {
        fbo.load(width/8, height/8)
        blur.load(width/8, height/8)
        blur2.load(width/16, height/16)
    }

    override fun release() {
        fbo.release()
        blur.release()
        blur2.release()
    }

    override fun setNewSize(width: Int, height: Int) {
        fbo.release()
        fbo.load(width/4, height/4)
        blur.release()
        blur.load(width/4, height/4)
        blur2.release()
        blur2.load(width/8, height/8)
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
        if (state is ChangeState.BlurRadius) {
            // Input is clamped to 10..100 and scaled to maxBlurRadius, then split so the first
            // pass takes up to 120 and the second takes the rest. Example: 50 gives 175, split as
            // 120 and 55; 5 becomes 10 and gives 35, split as 35 and 0, and the second pass is
            // skipped.
            val radius = (state.radius.coerceIn(10.0f, 100.0f) / 100.0f) * maxBlurRadius
            blur.radius = radius.coerceIn(0.0f, firstBlurTreshold)
            blur2.radius = (radius - firstBlurTreshold).coerceAtLeast(0.0f)
        }
    }
}

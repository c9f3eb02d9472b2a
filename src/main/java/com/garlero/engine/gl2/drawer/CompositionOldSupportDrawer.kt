/*
 * Shows a scene from a Drawer provider in three stages. It paints the scene into a
 * CanvasTextureDrawer, draws that texture into an FBODrawer with flipY inverted, and draws the
 * FBO's output texture with a BaseImageDrawer. drawOffscreen refreshes the canvas texture before
 * running the FBO step. Readiness follows only the canvas texture, and until that texture is ready
 * each readiness check runs another offscreen pass.
 */
package com.garlero.engine.gl2.drawer

import android.graphics.Canvas
import android.util.Log

import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl.drawers.BaseImageDrawer

import java.util.concurrent.Executors

import kotlinx.coroutines.asCoroutineDispatcher

class CompositionOldSupportDrawer(
    private val common: () -> Drawer? = { null }
) : GLDrawer {

    private var oldHash = 0

    // When the provider returns null, nothing is drawn onto the cleared canvas, which leaves a
    // transparent frame.
    val commonScene = CanvasTextureDrawer { c, f, l ->
        common()?.drawFrame(f, c, l)
    }

    override fun setProgress(progress: Float, time: Long) {
        commonScene.setProgress(progress, time)
    }


    val base = BaseImageDrawer()

    // The canvas texture and the FBO are allocated at the same size.
    override fun load(width: Int, height: Int) {
        commonScene.load(width, height)
        fbofinal.load(width, height)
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
        // Only the FBO's output texture is drawn on screen; the canvas texture reaches it through
        // drawLayers.
        base.draw(
            fbofinal.outTextureId,
            posX,
            posY,
            width,
            height,
            flipY,
            scaleX,
            scaleY,
            translateX,
            translateY
        )
    }


    override fun setNewSize(width: Int, height: Int) {

    }

    val fbofinal = object : FBODrawer() {
        override fun drawLayers(
            posX: Int,
            posY: Int,
            width: Int,
            height: Int,
            flipY: Boolean,
            scaleX: Float,
            scaleY: Float,
            translateX: Float,
            translateY: Float
        ) {

            Log.d("GLImageSaver", "FBODrawer drawLayers")
            commonScene.draw(posX, posY, width, height, !flipY, scaleX, scaleY, translateX, translateY)
        }
    }

    companion object {
        private val dispatcher =
            Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    }

    override fun release() {
        commonScene.release()
        fbofinal.release()
    }

    override fun drawOffscreen(): Boolean {
        commonScene.drawOffscreen()
        fbofinal.drawOffscreen()
        return true
    }

    override fun isReadyToDraw(): Boolean {
        val readyToDraw = commonScene.isReadyToDraw()
        if (!readyToDraw) {
            drawOffscreen()
        }
        return readyToDraw
    }
}

/*
 * Composites two image-plus-scene layer stacks through a transition drawer and shows the result.
 * Each supplier lambda is called on every pass, so the content can change between frames. A layer
 * is re-rendered into its CanvasTextureDrawer texture only when its countDrawHashCode result
 * differs from the one last recorded. fbobefore and fboafter each stack an image under its scene;
 * fbofinal passes those two textures to animationDrawer and lays the common scene on top, and draw
 * only copies fbofinal's texture out. Per frame, setProgress should come before drawOffscreen, and
 * drawOffscreen before draw, all after load.
 */
package com.garlero.engine.gl2.drawer

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import com.garlero.engine.drawer.Drawer
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.drawers.BaseImageDrawer
import com.garlero.engine.gl2.shaderdrawer.PolkaDotDrawer
import com.garlero.engine.util.Throttler
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

class CompositionSimpleDrawer(
    private val beforeImgDrawer: () -> Drawer? = { null },
    private val afterImgDrawer: () -> Drawer? = { null },
    private val beforeStageDrawer: () -> Drawer? = { null },
    private val afterStageDrawer: () -> Drawer? = { null },
    private val commonStageDrawer: () -> Drawer? = { null },
    private val context: Context,
): GLDrawer {

    private val TAG = "CompositionSimpleDrawer"

    val p1 = Paint().apply { color = Color.GREEN }
    val p2 = Paint().apply { color = Color.RED }
    val p3 = Paint().apply { color = Color.BLUE }

    // Latest values from setProgress; the canvas lambdas below read these fields rather than their
    // own parameters, and the hash checks use them too.
    private var progress: Float = 0f
    private var time: Long = 0

    // Each layer drawer renders its supplier's Drawer into its own texture; when the supplier
    // returns null, nothing is drawn on that pass.
    val beforeScene = CanvasTextureDrawer { canvas, progress, time ->
        beforeStageDrawer()?.drawFrame(this.progress, canvas, this.time)
    }

    val afterScene = CanvasTextureDrawer { canvas, progress, time ->
        afterStageDrawer()?.drawFrame(this.progress, canvas, this.time)
    }

    val commonScene = CanvasTextureDrawer { canvas, progress, time ->
        commonStageDrawer()?.drawFrame(this.progress, canvas, this.time)
    }

    val beforeImg = CanvasTextureDrawer { canvas, progress, time ->
        beforeImgDrawer()?.drawFrame(this.progress, canvas, this.time)
    }

    val afterImg = CanvasTextureDrawer { canvas, progress, time ->
        afterImgDrawer()?.drawFrame(this.progress, canvas, this.time)
    }

    // Hashes of the content last rendered into each layer texture, with 0 meaning nothing is
    // recorded.
    private var imgBeforeHash = 0
    private var imgAfterHash = 0

    private var beforeHash = 0
    private var afterHash = 0
    private var commonHash = 0

    val base = BaseImageDrawer()

    // Public and mutable, so it can be replaced; setProgress forwards progress to whichever
    // instance is current.
    var animationDrawer: AbstractTransDrawer = PolkaDotDrawer().apply { setDots(30f) }

    // When true, fbofinal swaps which FBO texture is the transition's first input.
    private val inverse: AtomicBoolean = AtomicBoolean(false)

    val fbobefore = object: FBODrawer() {

        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int,
            flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
        ) {
            // Image first, then scene, so with the FBO's premultiplied blending the scene lands
            // over the image; flipY is forced false for both.
            beforeImg.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY,)
            beforeScene.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY,)
        }
    }
    val fboafter = object: FBODrawer() {

        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int,
            flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
        ) {
            afterImg.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY,)
            afterScene.draw(posX, posY, width, height, false, scaleX, scaleY, translateX, translateY,)
        }
    }
    val fbofinal = object: FBODrawer() {

        override fun drawLayers(
            posX: Int, posY: Int, width: Int, height: Int,
            flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float
        ) {
            // Output aspect ratio: for example, 1080×1920 at scale 1 gives 0.5625. Both ratios get
            // the same value since both inputs come from FBOs of the same size.
            animationDrawer.ratio = (width * scaleX) / (height * scaleY)
            animationDrawer.toRatio = (width * scaleX) / (height * scaleY)
            // With inverse false, fbobefore is the first texture and fboafter the second; true
            // swaps them.
            animationDrawer.draw(
                if (inverse.get()) fboafter.outTextureId else fbobefore.outTextureId,
                if (inverse.get()) fbobefore.outTextureId else fboafter.outTextureId,
                posX, posY, width, height
            )
            // The common scene is drawn over the transition, with flipY true.
            commonScene.draw(posX, posY, width, height, true, scaleX, scaleY, translateX, translateY,)
        }
    }

    override fun preloadResources() {
        beforeImg.preloadResources()
        afterImg.preloadResources()
    }

    override fun unloadResources() {
        beforeImg.unloadResources()
        afterImg.unloadResources()
    }

    // Scene drawers get no call here because their lambdas read this.progress and this.time
    // directly.
    override fun setProgress(progress: Float, time: Long) {
        this.progress = progress
        this.time = time
        animationDrawer.setProgress(progress)
        beforeImg.setProgress(progress, time)
        afterImg.setProgress(progress, time)
    }

    fun setInverse(v: Boolean) {
        inverse.set(v)
    }

    // Every layer texture and FBO is sized to the same width and height, with the layer textures
    // loaded before the FBOs.
    override fun load(width: Int, height: Int) {
        beforeImg.load(width, height)
        afterImg.load(width, height)

        beforeScene.load(width, height)
        afterScene.load(width, height)
        commonScene.load(width, height)

        fbobefore.load(width, height)
        fboafter.load(width, height)
        fbofinal.load(width, height)

        Log.d(TAG, "load() called with: width = $width, height = $height")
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
        // Shows whatever the last drawOffscreen left in fbofinal's texture.
        base.draw(fbofinal.outTextureId, posX, posY, width, height, false, scaleX, scaleY, translateX, translateY)
    }

    override fun release() {
        Log.d(TAG, "release() called")
        beforeImg.release()
        afterImg.release()

        beforeScene.release()
        afterScene.release()
        commonScene.release()

        fbobefore.release()
        fboafter.release()
        fbofinal.release()

        // Zeroing the hashes makes the next drawOffscreen redraw any layer whose drawer reports a
        // non-zero hash, since the recreated textures start empty.
        imgBeforeHash = 0
        imgAfterHash = 0

        beforeHash = 0
        afterHash = 0
        commonHash = 0
    }

    // The layer textures are refreshed before drawAnimationOffscreen so the FBO passes composite
    // this frame's content; all three helpers return true.
    override fun drawOffscreen(): Boolean {
        val beforeScene = drawNewSceneOffscreen()
        val imgBefore = drawImgOffscreen()
        val animation = drawAnimationOffscreen()
        return imgBefore && beforeScene && animation
    }

    // Recreates every texture and framebuffer at the new size.
    override fun setNewSize(width: Int, height: Int) {
        release()
        load(width, height)
    }

    private val throttler = Throttler(10)

    // Dependency order: fbofinal samples the textures that the first two passes write.
    private fun drawAnimationOffscreen(): Boolean {
        fbobefore.drawOffscreen()

        fboafter.drawOffscreen()

        fbofinal.drawOffscreen()
        return true
    }

    // Redraws each image texture only when its drawer's hash for the current progress and time
    // differs from the stored one.
    private fun drawImgOffscreen(): Boolean {

        // The stored hash is only updated once the texture was actually drawn
        val hashBefore = beforeImgDrawer()?.countDrawHashCode(progress, time)
        if (imgBeforeHash != hashBefore && beforeImg.drawOffscreen()) {
            imgBeforeHash = hashBefore ?: 0
        }

        val hashAfter = afterImgDrawer()?.countDrawHashCode(progress, time)
        if (imgAfterHash != hashAfter && afterImg.drawOffscreen()) {
            imgAfterHash = hashAfter ?: 0
        }

        return true
    }

    // Works like drawImgOffscreen for the three scenes, except that the stored hash is updated
    // whether or not the texture's drawOffscreen succeeded.
    private fun drawNewSceneOffscreen(): Boolean  {
        val hashBefore = beforeStageDrawer()?.countDrawHashCode(progress, time)
        if (beforeHash != hashBefore) {
            beforeScene.drawOffscreen()
            beforeHash = hashBefore ?: 0
        }

        val hashAfter = afterStageDrawer()?.countDrawHashCode(progress, time)
        if (afterHash != hashAfter) {
            afterScene.drawOffscreen()
            afterHash = hashAfter?: 0
        }

        val hashCommon = commonStageDrawer()?.countDrawHashCode(progress, time)
        if (commonHash != hashCommon) {
            commonScene.drawOffscreen()
            commonHash = hashCommon ?: 0
        }


        return true
    }

    companion object {
        private val dispatcher: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(3).asCoroutineDispatcher()
    }
}

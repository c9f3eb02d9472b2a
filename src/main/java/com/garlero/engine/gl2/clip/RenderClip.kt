package com.garlero.engine.gl2.clip

import com.garlero.engine.gl.IRenderTarget
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.drawer.decorator.core.DecoratorChainDrawer
import com.garlero.engine.gl2.drawer.decorator.core.DecoratorType
import com.garlero.engine.gl2.engine.ChangeState

/**
 * A clip drawn by one GLDrawer from startMillisecondsAbsTime for durationMilliseconds; with loop
 * it shows from its start on, its time wrapping every duration. The drawer is made on load, sized
 * to the target, and drawn through the decorator chain once one is populated.
 */
open class RenderClip(
    drawer: DrawerFactory,
    private val startMillisecondsAbsTime: Long,
    private val durationMilliseconds: Long,
    private val loop: Boolean = false
) : RenderClipBasic() {

    private val drawerFactory = drawer
    var drawer: GLDrawer? = null
        private set
    var loaded = false
        private set
    private var resourcesLoaded = false
    private var width = DEFAULT_WIDTH
    private var height = DEFAULT_HEIGHT
    private val decoratorChain = DecoratorChainDrawer()

    override fun getStartTime(): Long = startMillisecondsAbsTime

    override fun getDuration(): Long = durationMilliseconds

    override fun isReadyToDraw(): Boolean = drawer?.isReadyToDraw() ?: false

    override fun hasRenderAtTime(time: Long): Boolean =
        time >= startTime && (loop || time < startTime + duration)

    override fun load() {
        drawer = drawerFactory().also { it.load(width, height) }
        loaded = true
    }

    override fun release() {
        if (resourcesLoaded) drawer?.unloadResources()
        resourcesLoaded = false
        drawer?.release()
        decoratorChain.release()
        drawer = null
        loaded = false
    }

    override fun onTargetSizeChanged(target: IRenderTarget) {
        val w = target.surfaceWidth
        val h = target.surfaceHeight
        if (w <= 0 || h <= 0 || (w == width && h == height)) return
        width = w
        height = h
        if (loaded) reloadDrawersForNewSize(w, h)
    }

    open fun reloadDrawersForNewSize(width: Int, height: Int) {
        drawer?.setNewSize(width, height)
        decoratorChain.setNewSize(width, height)
    }

    override fun mutateState(state: ChangeState) {
        drawer?.mutateState(state)
        decoratorChain.mutateState(state)
    }

    /**
     * Decorators run in list order; new ones are made at the clip's current size.
     */
    fun populateDecoratorChain(decoratorTypes: List<DecoratorType>) {
        decoratorChain.populateChain(width, height, decoratorTypes)
    }

    // Resources are held from PRELOAD_MILLISECONDS before the start through the end, inclusive.
    private fun inResourceWindow(time: Long) =
        time >= startTime - PRELOAD_MILLISECONDS && (loop || time <= startTime + duration)

    override fun checkPreloadResources(time: Long) {
        if (loaded && !resourcesLoaded && inResourceWindow(time)) {
            drawer?.preloadResources()
            resourcesLoaded = true
        }
    }

    override fun checkUnloadResources(time: Long) {
        if (resourcesLoaded && !inResourceWindow(time)) {
            drawer?.unloadResources()
            resourcesLoaded = false
        }
    }

    private fun relativeTime(time: Long): Long {
        val relative = (time - startTime).coerceAtLeast(0L)
        return if (loop && duration > 0L) relative % duration else relative
    }

    private fun progressAt(timeRelative: Long): Float =
        if (duration > 0L) (timeRelative.toFloat() / duration).coerceIn(0f, 1f) else 0f

    override fun preRender(time: Long) {
        if (!loaded) return
        val timeRelative = relativeTime(time)
        val progress = progressAt(timeRelative)
        drawer?.setProgress(progress, timeRelative)
        onPreRender(progress, timeRelative, 0, 0, width, height, false, 1f, 1f, 0f, 0f)
    }

    /**
     * Draws what the drawer and decorators prepare offscreen, before the target is bound.
     */
    open fun onPreRender(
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
        translateY: Float
    ) {
        drawer?.drawOffscreen()
        decoratorChain.drawOffscreen()
    }

    override fun render(time: Long, target: IRenderTarget?, flipY: Boolean) {
        if (!loaded || target == null) return
        val timeRelative = relativeTime(time)
        render(
            progressAt(timeRelative), timeRelative, 0, 0, target.surfaceWidth, target.surfaceHeight,
            flipY, 1f, 1f, 0f, 0f, target
        )
    }

    open fun render(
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
        target: IRenderTarget
    ) {
        val drawer = drawer ?: return
        val setRenderTarget = { target.bindDefaultFrameBuffer() }
        if (decoratorChain.isEmtpy) {
            drawer.draw(posX, posY, width, height, flipY, scaleX, scaleY, translateX, translateY, setRenderTarget)
        } else {
            decoratorChain.render(
                drawer, progress, timeRelative, posX, posY, width, height, flipY,
                scaleX, scaleY, translateX, translateY, setRenderTarget
            )
        }
    }

    companion object {
        /** Size drawers load at until a target gives its own. */
        const val DEFAULT_WIDTH = 1080
        const val DEFAULT_HEIGHT = 1920
        const val PRELOAD_MILLISECONDS = 500L
    }
}

/*
 * Runs work on one dedicated thread that holds an EGL context, so every posted block can issue GL
 * calls. start queues creation of the context with a small offscreen surface. post queues
 * fire-and-forget blocks, and postSuspend waits until its block finishes. quitSafely queues the
 * teardown behind everything already posted.
 */
package com.garlero.engine.gl2

import android.opengl.EGLSurface
import com.garlero.engine.gl.gles.EglCore
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GLCoroutineRenderThread() {
    // Coroutine dispatcher to control executor threads
    private val dis = Executors.newSingleThreadExecutor(YourThreadFactory()).asCoroutineDispatcher()
    private val cxt = dis.plus(Job())
    private val scope = CoroutineScope(cxt)

    fun post(body: suspend CoroutineScope.() -> Unit) {
        scope.launch {
            body()
        }
    }

    suspend fun postSuspend(body: suspend CoroutineScope.() -> Unit) {
        return withContext(cxt) {
            body()
        }
    }

    private var offscreenSurface: EGLSurface? = null
    var eglCore: EglCore? = null
        private set

    private fun startPrivate() {
        val core = EglCore()
        val width = 100
        val height = 100

        // The surface lets the context be made current without a window.
        val surface = core.createOffscreenSurface(width, height)
        offscreenSurface = surface

        core.makeCurrent(surface)
        this.eglCore = core
    }

    private fun stopPrivate() {
        val surface = offscreenSurface
        if (surface != null) {
            eglCore?.makeNothingCurrent()
            eglCore?.releaseSurface(surface)
        }
        eglCore?.release()
        this.eglCore = null
    }

    /**
     * Initializes the GL state on the render thread.
     */
    fun start() {
        post({ startPrivate() })
    }

    /**
     * Quits the background thread safely.
     */
    fun quitSafely(): Boolean {
        post {
            stopPrivate()
            scope.cancel()
            dis.close()
        }

        // Returns at once, before the queued teardown has run.
        return true
    }

    companion object
}

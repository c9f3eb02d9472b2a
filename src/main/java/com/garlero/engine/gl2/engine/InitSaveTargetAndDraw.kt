/*
 * Binds the save target to the render thread's EGL core, makes it current, checks GL errors, then
 * draws the clips at time 0.
 */
package com.garlero.engine.gl2.engine

import android.util.Log
import com.garlero.engine.gl2.util.MyGLUtils

internal suspend fun RenderEngine.initSaveTargetAndDraw() {
    mSaveTarget?.init(mRenderThread.eglCore)
    mSaveTarget?.makeCurrent()
    MyGLUtils.checkGlError()
    Log.d(TAG, "saveAsImage: MyThread is ${Thread.currentThread().name}")
    drawClips(0L, mSaveTarget, true)
}

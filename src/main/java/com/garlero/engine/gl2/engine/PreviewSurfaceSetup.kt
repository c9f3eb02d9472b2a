/*
 * Binds the preview target to the render thread's EGL core and makes it current. It then sends
 * clips the preview view's size and renders time zero. Failures are printed, not thrown.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl.IEPreviewView
import com.garlero.engine.gl2.util.MyGLUtils

internal suspend fun setUpPreviewSurface(
    engine: RenderEngine,
    previewView: IEPreviewView
) {
    MyGLUtils.checkGlError()
    try {
        engine.mPreviewTarget?.init(engine.mRenderThread.eglCore)
        engine.mPreviewTarget?.makeCurrent()

        engine.clipControl.visitRenderThread(PreviewTargetSizeVisitor(previewView))
        engine.clipControl.visitRenderThread(RenderAtTimeZeroVisitor(engine))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

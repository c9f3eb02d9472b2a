package com.garlero.engine.gl2.engine

import com.garlero.engine.gl.IEPreviewView
import com.garlero.engine.gl2.util.MyGLUtils

internal suspend fun releasePreviewSurface(
    engine: RenderEngine,
    previewView: IEPreviewView
) {
    // Passes true to checkGlError around the release, unlike the setup path.
    MyGLUtils.checkGlError(true)
    previewView.release()
    MyGLUtils.checkGlError(true)
    // Let every clip check for resources to unload once the preview surface is gone.
    engine.clipControl.visitRenderThread(UnloadResourcesVisitor)
}

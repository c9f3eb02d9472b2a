/*
 * Notifies clips of the preview target's size on the render thread, and is skipped when there is
 * no preview target.
 */
package com.garlero.engine.gl2.engine

import com.garlero.engine.gl2.util.MyGLUtils

internal suspend fun updatePreviewSize(engine: RenderEngine) {
    MyGLUtils.checkGlError()
    if (engine.mPreviewTarget != null) {
        engine.clipControl.visitRenderThread(TargetSizeUpdateVisitor(engine))
    }
}

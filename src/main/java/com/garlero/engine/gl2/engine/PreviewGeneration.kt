/*
 * Renders evenly spaced timeline frames into a preview target and appends each one to resList as a
 * bitmap. The target is bound to the render thread's EGL core and made current first, so
 * glReadPixels reads from it. The target is released after the last frame.
 */
package com.garlero.engine.gl2.engine

import android.graphics.Bitmap
import android.opengl.GLES20
import com.garlero.engine.gl2.engine.targets.PreviewGeneratorTarget
import java.nio.ByteBuffer

internal suspend fun generatePreviews(
    target: PreviewGeneratorTarget,
    engine: RenderEngine,
    slidesCount: Int,
    resList: MutableList<Bitmap>
) {
    target.apply {
        init(engine.mRenderThread.eglCore)
        makeCurrent()
    }

    val width = target.surfaceWidth
    val height = target.surfaceHeight

    val step = 1f / slidesCount

    for (i in 0 until slidesCount) {
        // With duration 10000 and 4 slides, the times are 0, 2500, 5000 and 7500, so the end time
        // is never sampled.
        val time = (engine.duration * (i * step)).toLong()

        val buffer = ByteBuffer.allocateDirect(
            width * height * 4 // 4 bytes per pixel (RGBA)
        )

        engine.drawClips(time, target, true, true)
        GLES20.glReadPixels(
            0, 0, width, height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer
        )

        resList.add(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            copyPixelsFromBuffer(buffer)
        })
    }

    target.release()
}

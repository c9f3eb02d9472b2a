/*
 * GL helpers: checkGlError drains the GL error queue and logs every queued error as one message.
 * It then throws GlUtil.GlException unless it was told to only log or an out-of-memory error was
 * seen. bindTexture binds a texture, sets linear filtering and edge clamping, and checks for
 * errors after each call.
 */
package com.garlero.engine.gl2.util

import android.opengl.GLES20
import android.opengl.GLU
import android.util.Log
import com.google.android.exoplayer2.util.GlUtil

private const val TAG = "MyGLUtils"
object MyGLUtils {


    fun checkGlError(logOnly: Boolean = false) {
        var hadError = false
        val error = StringBuilder()
        // Several errors may be queued, so loop until no error is found.
        var ex = false
        var glError: Int
        // Two queued errors give two "glError: ..." lines joined by a newline, in queue order.
        while (GLES20.glGetError().also { glError = it } != GLES20.GL_NO_ERROR) {
            if (glError == GLES20.GL_OUT_OF_MEMORY) {
                // out-of-memory errors are logged but never thrown
                ex = true
            }
            if (hadError) {
                // add linebreak in case of multiple errors
                error.append('\n')
            }
            hadError = true
            error.append("glError: ")
            error.append(GLU.gluErrorString(glError))
        }
        if (hadError) {
            Log.e(TAG, error.toString())
            // One out-of-memory error anywhere in the queue suppresses the throw for the whole
            // batch, though the message is still logged.
            if (!logOnly && !ex) throw GlUtil.GlException(error.toString())
        }
    }


    /**
     * Any GL error after a step aborts the rest of the setup with GlException.
     */
    @Throws(GlUtil.GlException::class)
    fun bindTexture(textureTarget: Int, texId: Int) {
        GLES20.glBindTexture(textureTarget, texId)
        checkGlError()
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        checkGlError()
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        checkGlError()
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        checkGlError()
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        checkGlError()
    }


}

/*
 * GLSurfaceView that asks for an OpenGL ES 2.0 context with 8-bit RGBA, a 16-bit depth buffer and
 * no stencil.
 */
package com.garlero.engine

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

class MyGLSurfaceView(context: Context?, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    /**
     * GLSurfaceView requires both settings before setRenderer, so they are set in the constructor.
     */
    init {
        setEGLContextClientVersion(2)
        super.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
    }
}

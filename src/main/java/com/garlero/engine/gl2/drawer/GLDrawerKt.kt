/*
 * Drains every pending GL error after the named operation and logs each one, so later checks start
 * clear.
 */
package com.garlero.engine.gl2.drawer

import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log

fun checkGlError(op:String){
    var error: Int
    while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
        Log.e("GLERROR", "$op: glError " + GLUtils.getEGLErrorString(error))
    }
}

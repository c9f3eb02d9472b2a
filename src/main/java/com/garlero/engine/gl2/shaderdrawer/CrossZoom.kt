/*
 * Cross-zoom transition drawer: compiles CrossZoom.glsl with a single strength uniform and sets
 * strength to 0.4 by default.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class CrossZoom : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader("CrossZoom.glsl", arrayOf("strength"))
        // The same object is kept in the typed field for setParam and stored in mTransitionShader
        // for the base class.
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("strength", 0.4f)
    }
}

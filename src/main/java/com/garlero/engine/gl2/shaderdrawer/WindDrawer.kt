/*
 * Drawer for the wind.glsl transition; its shader goes to mTransitionShader, and the default
 * configuration binds the program and sets the only parameter, size, to 0.2.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class WindDrawer: AbstractTransDrawer() {


    private var shader: BasicTransitionShader?= null

    override fun getTransitionShader() {
        shader = BasicTransitionShader("wind.glsl", arrayOf("size"))
        mTransitionShader = shader
    }

    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("size", 0.2f)
    }


}

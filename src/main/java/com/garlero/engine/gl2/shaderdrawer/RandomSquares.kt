/*
 * Drawer for the randomsquares.glsl transition; it passes its shader on through mTransitionShader
 * and, once its program is bound, defaults size to the two ints 10, 10 and smoothness to 0.5.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class RandomSquares : AbstractTransDrawer() {

    private var shader:BasicTransitionShader? = null

    override fun getTransitionShader() {
        shader = BasicTransitionShader("randomsquares.glsl", arrayOf("size", "smoothness"))
        mTransitionShader = shader
    }


    override fun setDefaultConfig() {
        GLES20.glUseProgram(mProgramId)
        shader?.setParamsI("size", 10, 10)
        shader?.setParam("smoothness", 0.5f)
    }


}

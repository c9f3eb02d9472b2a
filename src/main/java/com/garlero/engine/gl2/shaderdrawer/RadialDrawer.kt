/*
 * Drawer for the Radial.glsl transition; its shader goes to the inherited mTransitionShader and
 * its default configuration sets smoothness to 1.0.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class RadialDrawer : AbstractTransDrawer() {

    private var shader: BasicTransitionShader? = null

    override fun getTransitionShader() {
        shader = BasicTransitionShader("Radial.glsl", arrayOf("smoothness"))
        mTransitionShader = shader
    }

    override fun setDefaultConfig() {
        // GL uniform writes act on whichever program is current, so this drawer's program is bound
        // first.
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("smoothness", 1.0f)

    }


}

/*
 * Drawer for the WaterDrop.glsl transition; callers set its amplitude and speed parameters through
 * two setters, and each setter binds the drawer's program before writing its value.
 */
package com.garlero.engine.gl2.shaderdrawer

import android.opengl.GLES20
import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class WaterDropDrawer : AbstractTransDrawer() {

    private var shader: BasicTransitionShader? = null

    override fun getTransitionShader() {
        shader = BasicTransitionShader("WaterDrop.glsl", arrayOf("amplitude", "speed"))
        mTransitionShader = shader
    }

    /**
     * The write is skipped while shader is still null, which is the case until getTransitionShader
     * has run.
     */
    fun setSpeed(value: Float) {
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("speed", value)
    }

    fun setAmplitude(value: Float) {
        GLES20.glUseProgram(mProgramId)
        shader?.setParam("amplitude", value)
    }

}

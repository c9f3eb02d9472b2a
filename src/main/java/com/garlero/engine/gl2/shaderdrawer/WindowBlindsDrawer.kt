/*
 * Drawer for the windowblinds.glsl transition, built with an empty parameter list, so its default
 * configuration has nothing to set and binds no program.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl2.BasicTransitionShader

class WindowBlindsDrawer : AbstractTransDrawer() {

    private var shader: BasicTransitionShader? = null

    override fun getTransitionShader() {
        shader = BasicTransitionShader("windowblinds.glsl", arrayOf())
        mTransitionShader = shader
    }

    override fun setDefaultConfig() {
    }

}

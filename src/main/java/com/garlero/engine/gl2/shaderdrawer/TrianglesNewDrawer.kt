/*
 * Keeps all of LineBasicNewDrawer's behaviour but loads trianglenew.glsl into the inherited shader
 * field, with lineWidthFraction, fromColor and toColor parameters.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl2.BasicTransitionShader

class TrianglesNewDrawer : LineBasicNewDrawer() {

    override fun getTransitionShader() {
        shader =
            BasicTransitionShader(
                "trianglenew.glsl",
                arrayOf("lineWidthFraction", "fromColor", "toColor")
            )
        mTransitionShader = shader
    }

}

/*
 * Line transition drawer that loads lineverdouble.glsl with the lineWidthFraction, fromColor and
 * toColor uniforms, which the setters in LineBasicNewDrawer write.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineVerticalDoubleDrawer : LineBasicNewDrawer() {
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "lineverdouble.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }
}

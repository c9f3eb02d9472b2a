/*
 * Line transition drawer that loads linehornew.glsl with the lineWidthFraction, fromColor and
 * toColor uniforms, which the setters in LineBasicNewDrawer write.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineHorizontalNewDrawer : LineBasicNewDrawer() {
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "linehornew.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }
}

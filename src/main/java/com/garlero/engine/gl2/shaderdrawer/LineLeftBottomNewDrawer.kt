/*
 * Line transition drawer that loads lineleftbottomnew.glsl with the lineWidthFraction, fromColor
 * and toColor uniforms, which the setters in LineBasicNewDrawer write.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineLeftBottomNewDrawer : LineBasicNewDrawer() {
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "lineleftbottomnew.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }
}

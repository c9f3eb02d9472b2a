/*
 * Line transition drawer that loads linelefttopnew.glsl with the lineWidthFraction, fromColor and
 * toColor uniforms, which the setters in LineBasicNewDrawer write.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class LineLeftTopewDrawer : LineBasicNewDrawer() {
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "linelefttopnew.glsl",
            arrayOf("lineWidthFraction", "fromColor", "toColor")
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }
}

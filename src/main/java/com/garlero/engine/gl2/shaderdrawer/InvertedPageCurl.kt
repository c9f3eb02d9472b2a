/*
 * Page-curl transition drawer: it loads pagecurl.glsl with an empty uniform-name list and has
 * nothing to configure, so setDefaultConfig is empty.
 */
package com.garlero.engine.gl2.shaderdrawer

import com.garlero.engine.gl.drawers.AbstractTransDrawer
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader
import com.garlero.engine.gl2.BasicTransitionShader

class InvertedPageCurl : AbstractTransDrawer() {
    private var shader: BasicTransitionShader? = null
    override fun getTransitionShader() {
        shader = BasicTransitionShader(
            "pagecurl.glsl",
            arrayOf()
        )
        mTransitionShader = shader as TransitionMainFragmentShader
    }

    override fun setDefaultConfig() {}
}

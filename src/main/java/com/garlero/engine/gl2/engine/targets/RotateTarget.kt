/*
 * Extension that wraps any render target in a RotateRenderTarget.
 */
package com.garlero.engine.gl2.engine.targets

import com.garlero.engine.gl.IRenderTarget

fun IRenderTarget.rotate(): IRenderTarget {
    return RotateRenderTarget(this)
}

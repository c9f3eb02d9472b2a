package com.garlero.engine.gl2

import com.garlero.engine.gl.drawers.BaseImageDrawer

/**
 * BaseImageDrawer for external (OES) textures, such as a SurfaceTexture's.
 */
open class BaseTextureExtDrawer : BaseImageDrawer(BaseFragmentShaderExt())

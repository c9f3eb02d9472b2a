package com.garlero.engine.gl.drawers

import android.opengl.GLES20
import android.opengl.Matrix
import com.garlero.engine.gl.shaders.BaseFragmentShader
import com.garlero.engine.gl.shaders.ModelViewVertexShader

/**
 * Draws a texture over a viewport: the quad fills the viewport, then is scaled, turned by
 * rotation degrees and moved by translate (in viewport halves, as GL clip space). flipY turns the
 * picture upside down. The program is built on construction, so the GL context must be current.
 */
open class BaseImageDrawer protected constructor(
    private val fragmentShader: BaseFragmentShader
) : AbstractDrawer() {

    constructor() : this(BaseFragmentShader())

    private val vertexShader = ModelViewVertexShader()
    private val position = createFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private val texCoords = createFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
    private val texCoordsFlipped = createFloatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f))
    private val modelMatrix = FloatArray(16)
    private val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    init {
        loadProgram(vertexShader.shaderId, fragmentShader.shaderId)
        vertexShader.initLocation(mProgramId)
        fragmentShader.initLocation(mProgramId)
    }

    /**
     * Called with the program in use, before the quad is drawn.
     */
    protected open fun setUniforms(width: Int, height: Int) {}

    open fun draw(
        texture: Int,
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        rotation: Float = 0f
    ) {
        GLES20.glUseProgram(mProgramId)
        GLES20.glViewport(posX, posY, width, height)
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, translateX, translateY, 0f)
        Matrix.rotateM(modelMatrix, 0, rotation, 0f, 0f, 1f)
        Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, 1f)
        vertexShader.uModelMatrix = modelMatrix
        vertexShader.uViewMatrix = identity
        vertexShader.uProjectionMatrix = identity
        vertexShader.aPosition = position
        vertexShader.aTextureCoordinates = if (flipY) texCoordsFlipped else texCoords
        fragmentShader.setUInputTexture(GLES20.GL_TEXTURE0, texture)
        setUniforms(width, height)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        vertexShader.unsetAPosition()
        vertexShader.unsetATextureCoordinates()
        GLES20.glUseProgram(0)
    }
}

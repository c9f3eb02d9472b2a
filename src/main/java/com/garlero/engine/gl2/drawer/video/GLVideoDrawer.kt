/*
 * Draws a texture onto a quad with one shader program built at construction. draw sets the
 * viewport and builds the model matrix from an optional Y mirror, a Z-axis rotation and the
 * caller's transform. It then sizes the quad to the content and viewport aspect ratios through
 * calculateVertices and renders a four-vertex triangle strip that samples the texture on unit 0.
 */
package com.garlero.engine.gl2.drawer.video

import android.opengl.GLES20
import android.opengl.Matrix
import com.garlero.engine.gl.drawers.AbstractDrawer
import com.garlero.engine.gl.shaders.ModelViewVertexShader
import com.garlero.engine.gl2.BaseFragmentShaderExt
import java.nio.FloatBuffer

open class GLVideoDrawer: AbstractDrawer() {

    private val mVertexShader: ModelViewVertexShader
    private val mFragmentShader: BaseFragmentShaderExt
    private val mVertexPositionBuffer: FloatBuffer
    private val mTextureCoordinateBufferFlipped: FloatBuffer
    private val mTextureCoordinateBuffer: FloatBuffer

    private val mModelMatrix: FloatArray
    private val mViewMatrix: FloatArray
    private val mProjectionMatrix: FloatArray

    /**
     * The program must be linked before the shaders look up their locations in mProgramId.
     */
    init {
        mVertexShader = ModelViewVertexShader()
        mFragmentShader = BaseFragmentShaderExt()
        loadProgram(mVertexShader.getShaderId(), mFragmentShader.getShaderId())
        mVertexShader.initLocation(mProgramId)
        mFragmentShader.initLocation(mProgramId)

        mVertexPositionBuffer = createFloatBuffer(floatArrayOf(
            -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f))
        // Default texture coordinates for draw; against mTextureCoordinateBuffer each vertex has u
        // replaced by 1-u, so the image is mirrored left to right.
        mTextureCoordinateBufferFlipped = createFloatBuffer(floatArrayOf(
            1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f))
        mTextureCoordinateBuffer = createFloatBuffer(floatArrayOf(
            0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f))

        mModelMatrix = FloatArray(16)
        mViewMatrix = FloatArray(16)
        mProjectionMatrix = FloatArray(16)
    }


    /**
     * ratio is compared with the viewport's width/height to size the quad; texCoords, when given,
     * replaces the flipped default coordinates.
     */
    fun draw(
        inputTexture: Int,
        ratio: Float,
        posX: Int = 0,
        posY: Int = 0,
        width: Int,
        height: Int,
        transformMatrix: FloatArray,
        rotation: Float,
        flipY: Boolean,
        texCoords: FloatBuffer? = null
    ) {
        GLES20.glUseProgram(mProgramId)
        GLES20.glViewport(posX, posY, width, height)
        Matrix.setIdentityM(mModelMatrix, 0)
        Matrix.setIdentityM(mViewMatrix, 0)
        Matrix.setIdentityM(mProjectionMatrix, 0)
        // A vertical flip is done by mirroring the Y axis after the rotation. The caller's
        // transform is then applied on top of this rotation.
        if (flipY) Matrix.scaleM(mModelMatrix, 0, 1.0f, -1.0f, 1.0f)
        Matrix.rotateM(mModelMatrix, 0, rotation, 0.0f, 0.0f, 1.0f)
        Matrix.multiplyMM(mModelMatrix, 0, transformMatrix, 0, mModelMatrix, 0)
        val screenRatio = width / height.toFloat()

        calculateVertices(ratio, screenRatio, rotation)

        // Near plane at 1 with half-width screenRatio and half-height 1, far plane at 7. The
        // camera sits at z -1.000001 looking at the origin, so the quad at z 0 lies just past the
        // near plane at nearly unit scale.
        Matrix.frustumM(mProjectionMatrix, 0, -width / height.toFloat(), screenRatio, -1f, 1f, 1f, 7f)
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, -1.000001f, 0f, 0f, 0f, 0f, 1f, 0f)
        mVertexShader.setUModelMatrix(mModelMatrix)
        mVertexShader.setUViewMatrix(mViewMatrix)
        mVertexShader.setUProjectionMatrix(mProjectionMatrix)

        mVertexShader.setAPosition(mVertexPositionBuffer)
        mVertexShader.setATextureCoordinates(texCoords ?: mTextureCoordinateBufferFlipped)

        mFragmentShader.setUInputTexture(GLES20.GL_TEXTURE0, inputTexture)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        mVertexShader.unsetAPosition()
        mVertexShader.unsetATextureCoordinates()
    }


    /**
     * Example: ratio 0.5625 in a square viewport (screenRatio 1) takes the first branch, giving x
     * ±1 and y ±1.778, so the quad fills the width and overflows vertically. With ratio 1.778 and
     * screenRatio 0.5625 at rotation 0, x spans ±1.778 and y ±1; any nonzero rotation uses x ±1
     * and y ±1/ratio instead.
     */
    private fun calculateVertices(ratio: Float, screenRatio: Float, rotation: Float = 0.0f) {
        if (ratio < screenRatio) {
            mVertexPositionBuffer.put(floatArrayOf(
                -screenRatio, screenRatio / ratio,
                -screenRatio, -screenRatio / ratio,
                screenRatio, screenRatio / ratio,
                screenRatio, -screenRatio / ratio))
        } else {
            mVertexPositionBuffer.put(when (rotation) {
                0.0f -> floatArrayOf(
                    -ratio, 1.0f,
                    -ratio, -1.0f,
                    ratio, 1.0f,
                    ratio, -1.0f)
                else -> floatArrayOf(
                    -1.0f, 1 / ratio,
                    -1.0f, -1 / ratio,
                    1.0f, 1 / ratio,
                    1.0f, -1 / ratio)
            })
        }
    }


}

/*
 * Draws one textured quad with a model, view and projection shader program, which is built and
 * linked during construction. Each draw resets all three matrices to identity. It then rewrites
 * the quad's vertex positions to letterbox for the content ratio and sets a perspective projection
 * from the viewport's aspect. It copies the caller's texture coordinates into a buffer and draws
 * the four vertices as a triangle strip.
 */
package com.garlero.engine.gl2.drawer.image

import android.opengl.GLES20
import android.opengl.Matrix

import com.garlero.engine.gl.drawers.AbstractDrawer
import com.garlero.engine.gl.shaders.BaseFragmentShader
import com.garlero.engine.gl.shaders.ModelViewVertexShader
import com.garlero.engine.gl2.util.MyGLUtils

import java.nio.FloatBuffer

/**
 * Base image drawer
 */
open class BaseTransformableImageDrawer() : AbstractDrawer() {

    private val mVertexShader: ModelViewVertexShader
    private val mFragmentShader: BaseFragmentShader
    private val mVertexPositionBuffer: FloatBuffer
    private val customBuffer: FloatBuffer
    private val mModelMatrix: FloatArray
    private val mViewMatrix: FloatArray
    private val mProjectionMatrix: FloatArray

    init {
        val shaderIds = IntArray(2)
        mVertexShader = ModelViewVertexShader()
        mFragmentShader = BaseFragmentShader()
        shaderIds[0] = mVertexShader.shaderId
        shaderIds[1] = mFragmentShader.shaderId
        loadProgram(shaderIds)
        mVertexShader.initLocation(mProgramId)
        mFragmentShader.initLocation(mProgramId)

        // The corners follow strip order: top-left, bottom-left, top-right, bottom-right.
        mVertexPositionBuffer = createFloatBuffer(floatArrayOf(-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f))
        // Initial texture coordinates in the same vertex order; each draw overwrites them with
        // pts.
        customBuffer = createFloatBuffer(floatArrayOf(0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f))

        mModelMatrix = FloatArray(16)
        mViewMatrix = FloatArray(16)
        mProjectionMatrix = FloatArray(16)
    }


    /**
     * pts gives one texture coordinate pair per vertex, in the vertex order of the position
     * buffer.
     */
    fun draw(inputTexture: Int, ratio: Float, width: Int, height: Int, pts: FloatArray) {
        GLES20.glUseProgram(mProgramId)
        GLES20.glViewport(0, 0, width, height)
        Matrix.setIdentityM(mModelMatrix, 0)
        Matrix.setIdentityM(mViewMatrix, 0)
        Matrix.setIdentityM(mProjectionMatrix, 0)
        calculateVertices(ratio)
        // Sets x to ±aspect and y to ±1 with near 1 and far 7; a 1080x1920 viewport gives x
        // ±0.5625.
        Matrix.frustumM(mProjectionMatrix, 0, -width / height.toFloat(),
                width / height.toFloat(), -1f, 1f, 1f, 7f)
        // The camera sits 1.000001 from the z=0 quad, just beyond the near plane, so the quad's ±1
        // y spans the full viewport height.
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, 1.000001f, 0f, 0f, 0f, 0f, 1f, 0f)
        mVertexShader.uModelMatrix = mModelMatrix
        mVertexShader.uViewMatrix = mViewMatrix
        mVertexShader.uProjectionMatrix = mProjectionMatrix

        mVertexShader.aPosition = mVertexPositionBuffer
        customBuffer.put(pts)
        mVertexShader.aTextureCoordinates = customBuffer
        mFragmentShader.setUInputTexture(GLES20.GL_TEXTURE0, inputTexture)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        mVertexShader.unsetAPosition()
        mVertexShader.unsetATextureCoordinates()
        GLES20.glUseProgram(0)
    }

    /**
     * When ratio > 1 the quad keeps full width and y shrinks, so ratio 2 gives y ±0.5. Otherwise
     * the quad keeps full height and x becomes ±ratio.
     */
    private fun calculateVertices(ratio: Float) {
        if (ratio > 1f) {
            mVertexPositionBuffer.put(floatArrayOf(-1f, 1 / ratio, -1f, -1 / ratio, 1f, 1 / ratio, 1f, -1 / ratio))
        } else {
            mVertexPositionBuffer.put(floatArrayOf(-1 * ratio, 1f, -1 * ratio, -1f, ratio, 1f, ratio, -1f))
        }
    }

    /**
     * Releases the fragment shader resources.
     */
    fun releaseDrawer() {
        // The program stays bound while the fragment shader releases its resources.
        GLES20.glUseProgram(mProgramId)
        mFragmentShader.release()
        GLES20.glUseProgram(0)
        MyGLUtils.checkGlError()
    }

    companion object {
        private const val TAG = "BaseImageDrawer"
    }
}

package com.garlero.engine.gl.drawers

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.Matrix
import com.garlero.engine.gl.shaders.ModelViewVertexShader
import com.garlero.engine.gl.utils.OpenGlUtils

/**
 * Fills a viewport with a linear gradient from the from colour at the top to the to colour at the
 * bottom, turned by angle degrees. Colours are ARGB ints, drawn premultiplied.
 */
class GradientDrawer : AbstractDrawer() {

    private val vertexShader = ModelViewVertexShader()
    private val fragmentShaderId = OpenGlUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, SOURCE)
    private val position = createFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private val texCoords = createFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
    private val modelMatrix = FloatArray(16)
    private val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    private val fromColor = FloatArray(4)
    private val toColor = FloatArray(4)
    private val fromHandle: Int
    private val toHandle: Int

    init {
        loadProgram(vertexShader.shaderId, fragmentShaderId)
        vertexShader.initLocation(mProgramId)
        fromHandle = GLES20.glGetUniformLocation(mProgramId, "uFromColor")
        toHandle = GLES20.glGetUniformLocation(mProgramId, "uToColor")
    }

    fun setFromColor(color: Int) = color.toPremultiplied(fromColor)

    fun setToColor(color: Int) = color.toPremultiplied(toColor)

    private fun Int.toPremultiplied(out: FloatArray) {
        val a = Color.alpha(this) / 255f
        out[0] = Color.red(this) / 255f * a
        out[1] = Color.green(this) / 255f * a
        out[2] = Color.blue(this) / 255f * a
        out[3] = a
    }

    fun draw(
        posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean,
        scaleX: Float, scaleY: Float, translateX: Float, translateY: Float, angle: Float
    ) {
        GLES20.glUseProgram(mProgramId)
        GLES20.glViewport(posX, posY, width, height)
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, translateX, translateY, 0f)
        Matrix.rotateM(modelMatrix, 0, angle, 0f, 0f, 1f)
        Matrix.scaleM(modelMatrix, 0, scaleX, if (flipY) -scaleY else scaleY, 1f)
        vertexShader.uModelMatrix = modelMatrix
        vertexShader.uViewMatrix = identity
        vertexShader.uProjectionMatrix = identity
        vertexShader.aPosition = position
        vertexShader.aTextureCoordinates = texCoords
        GLES20.glUniform4fv(fromHandle, 1, fromColor, 0)
        GLES20.glUniform4fv(toHandle, 1, toColor, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        vertexShader.unsetAPosition()
        vertexShader.unsetATextureCoordinates()
        GLES20.glUseProgram(0)
    }

    private companion object {
        const val SOURCE = "precision mediump float;\n" +
            "uniform vec4 uFromColor;\n" +
            "uniform vec4 uToColor;\n" +
            "varying vec2 vTextureCoordinates;\n" +
            "void main() {\n" +
            "    gl_FragColor = mix(uToColor, uFromColor, vTextureCoordinates.y);\n" +
            "}\n"
    }
}

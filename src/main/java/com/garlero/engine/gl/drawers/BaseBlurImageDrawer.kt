package com.garlero.engine.gl.drawers

import android.opengl.GLES20
import com.garlero.engine.gl.shaders.BaseFragmentShader

enum class BlurType {
    HORIZONTAL, VERTICAL
}

/**
 * One pass of a separable Gaussian blur along the type's axis; radius is in pixels of the
 * viewport drawn into.
 */
class BaseBlurImageDrawer(private val type: BlurType) : BaseImageDrawer(BlurFragmentShader()) {

    var radius: Float = 0f

    private val stepHandle = GLES20.glGetUniformLocation(mProgramId, "uStep")

    override fun setUniforms(width: Int, height: Int) {
        val step = radius / BlurFragmentShader.SAMPLES
        if (type == BlurType.HORIZONTAL) {
            GLES20.glUniform2f(stepHandle, step / width, 0f)
        } else {
            GLES20.glUniform2f(stepHandle, 0f, step / height)
        }
    }

    private class BlurFragmentShader : BaseFragmentShader(SOURCE, GLES20.GL_TEXTURE_2D) {
        companion object {
            const val SAMPLES = 8
            const val SOURCE = "precision mediump float;\n" +
                "uniform sampler2D uInputTexture;\n" +
                "uniform vec2 uStep;\n" +
                "varying vec2 vTextureCoordinates;\n" +
                "void main() {\n" +
                "    vec4 sum = vec4(0.0);\n" +
                "    float total = 0.0;\n" +
                "    for (int i = -$SAMPLES; i <= $SAMPLES; i++) {\n" +
                "        float w = exp(-float(i * i) / ${SAMPLES * SAMPLES / 2}.0);\n" +
                "        sum += texture2D(uInputTexture, vTextureCoordinates + float(i) * uStep) * w;\n" +
                "        total += w;\n" +
                "    }\n" +
                "    gl_FragColor = sum / total;\n" +
                "}\n"
        }
    }
}

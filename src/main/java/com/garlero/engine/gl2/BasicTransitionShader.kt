/*
 * Compiles a transition fragment shader from a shared base source plus a chosen transition source,
 * then sets its uniforms by name. initLocation caches one uniform location per declared parameter.
 * Each setter writes only names declared in params and silently skips any others.
 */
package com.garlero.engine.gl2

import android.opengl.GLES20
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader

/**
 * Transition implementation using external shader
 */
class BasicTransitionShader(
    private val TRANS_SHADER: String,
    private val params: Array<String>,
) : TransitionMainFragmentShader() {

    init {
        val shaders = arrayOf(
            TRANSITION_FOLDER + BASE_SHADER,
            TRANSITION_FOLDER + TRANS_SHADER,
        )
        val shaderType = GLES20.GL_FRAGMENT_SHADER

        initShader(shaders, shaderType)
    }

    private val handleMap = HashMap<String, Int>()

    override fun initLocation(programId: Int) {
        super.initLocation(programId)

        for (param in params) {
            // If the linked program lacks a name, GL returns -1, and uniform writes to -1 are
            // ignored.
            handleMap[param] = GLES20.glGetUniformLocation(programId, param)
        }
        loadLocation(programId)
    }

    /**
     * Set param from scene, if not contains param, just ignore it
     */
    fun setParam(name: String, paramValue: Float) {
        // Uniform writes go to whichever program is in use, so call these setters while this
        // program is bound.
        val handle = handleMap[name] ?: return
        GLES20.glUniform1f(handle, paramValue)
    }

    fun setParam(name: String, paramValue: Int) {
        val handle = handleMap[name] ?: return
        GLES20.glUniform1i(handle, paramValue)
    }

    fun setParam(name: String, paramValue: Boolean) {
        val handle = handleMap[name] ?: return
        GLES20.glUniform1i(handle, if (paramValue) 1 else 0)
    }

    fun setParams(name: String, first: Float, second: Float) {
        val handle = handleMap[name] ?: return
        val data = floatArrayOf(first, second)
        GLES20.glUniform2fv(handle, 1, data, 0)
    }

    fun setParamsI(name: String, first: Int, second: Int) {
        val handle = handleMap[name] ?: return
        val data = intArrayOf(first, second)
        GLES20.glUniform2iv(handle, 1, data, 0)
    }

    fun setParams4f(name: String, array: FloatArray) {
        val handle = handleMap[name] ?: return
        // Only the first four floats are read, so the array needs at least four.
        GLES20.glUniform4fv(handle, 1, array, 0)
    }
}

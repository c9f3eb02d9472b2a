package com.garlero.engine.gl.shaders;

import android.opengl.GLES20;

import com.garlero.engine.gl.utils.OpenGlUtils;

/**
 * Fragment shader that samples one texture at the interpolated texture coordinates.
 */
public class BaseFragmentShader {
    private static final String SOURCE =
            "precision mediump float;\n" +
            "uniform sampler2D uInputTexture;\n" +
            "varying vec2 vTextureCoordinates;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uInputTexture, vTextureCoordinates);\n" +
            "}\n";

    private final int shaderId;
    private final int textureTarget;
    private int uInputTextureHandle;

    public BaseFragmentShader() {
        this(SOURCE, GLES20.GL_TEXTURE_2D);
    }

    protected BaseFragmentShader(String source, int textureTarget) {
        this.textureTarget = textureTarget;
        shaderId = OpenGlUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, source);
    }

    public int getShaderId() {
        return shaderId;
    }

    public void initLocation(int programId) {
        uInputTextureHandle = GLES20.glGetUniformLocation(programId, "uInputTexture");
    }

    /**
     * Binds the texture to the unit (GL_TEXTURE0 + n) and points the sampler at that unit.
     */
    public void setUInputTexture(int textureUnit, int textureId) {
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniform1i(uInputTextureHandle, textureUnit - GLES20.GL_TEXTURE0);
    }

    public void release() {
        GLES20.glDeleteShader(shaderId);
    }
}

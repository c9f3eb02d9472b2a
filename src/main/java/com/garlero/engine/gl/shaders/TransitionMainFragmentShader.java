package com.garlero.engine.gl.shaders;

import android.opengl.GLES20;

import com.garlero.engine.gl.IEManager;
import com.garlero.engine.gl.utils.OpenGlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Fragment shader of a transition between two textures, built from GLSL asset files joined in
 * order (the base first, which declares the uniforms below and calls the transition).
 * Uniforms: from, to (samplers on units 0 and 1), progress, ratio and toRatio.
 */
public class TransitionMainFragmentShader {
    public static final String TRANSITION_FOLDER = "transitions/";
    public static final String BASE_SHADER = "base.glsl";

    private int shaderId;
    private int progressHandle;
    private int ratioHandle;
    private int toRatioHandle;
    private int fromHandle;
    private int toHandle;

    protected void initShader(String[] assetPaths, int type) {
        StringBuilder source = new StringBuilder();
        for (String path : assetPaths) {
            try (InputStream in = IEManager.getInstance().getContext().getAssets().open(path)) {
                source.append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
            } catch (IOException e) {
                throw new RuntimeException("could not read shader " + path, e);
            }
        }
        shaderId = OpenGlUtils.loadShader(type, source.toString());
    }

    public int getShaderId() {
        return shaderId;
    }

    public void initLocation(int programId) {
        fromHandle = GLES20.glGetUniformLocation(programId, "from");
        toHandle = GLES20.glGetUniformLocation(programId, "to");
        progressHandle = GLES20.glGetUniformLocation(programId, "progress");
        ratioHandle = GLES20.glGetUniformLocation(programId, "ratio");
        toRatioHandle = GLES20.glGetUniformLocation(programId, "toRatio");
    }

    /**
     * Points the samplers at texture units 0 and 1; the program is left in use.
     */
    public void loadLocation(int programId) {
        GLES20.glUseProgram(programId);
        GLES20.glUniform1i(fromHandle, 0);
        GLES20.glUniform1i(toHandle, 1);
    }

    public void setUniforms(int fromTexture, int toTexture, float progress, float ratio, float toRatio) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexture);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTexture);
        GLES20.glUniform1f(progressHandle, progress);
        GLES20.glUniform1f(ratioHandle, ratio);
        GLES20.glUniform1f(toRatioHandle, toRatio);
    }
}

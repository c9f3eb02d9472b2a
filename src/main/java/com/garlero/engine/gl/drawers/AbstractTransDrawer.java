package com.garlero.engine.gl.drawers;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.garlero.engine.gl.shaders.ModelViewVertexShader;
import com.garlero.engine.gl.shaders.TransitionMainFragmentShader;

import java.nio.FloatBuffer;

/**
 * Draws a transition from one texture to another at a progress from 0 to 1. The subclass names its
 * shader in getTransitionShader, run on construction, and sets its uniforms in setDefaultConfig.
 */
public abstract class AbstractTransDrawer extends AbstractDrawer {
    protected TransitionMainFragmentShader mTransitionShader;
    private final ModelViewVertexShader mVertexShader = new ModelViewVertexShader();
    private final FloatBuffer mPosition = createFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer mTexCoords = createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    private final float[] mIdentity = new float[16];
    private float progress;
    private float ratio = 1f;
    private float toRatio = 1f;

    public AbstractTransDrawer() {
        getTransitionShader();
        loadProgram(mVertexShader.getShaderId(), mTransitionShader.getShaderId());
        mVertexShader.initLocation(mProgramId);
        mTransitionShader.initLocation(mProgramId);
        mTransitionShader.loadLocation(mProgramId);
        Matrix.setIdentityM(mIdentity, 0);
        setDefaultConfig();
        GLES20.glUseProgram(0);
    }

    protected abstract void getTransitionShader();

    protected void setDefaultConfig() {
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getToRatio() {
        return toRatio;
    }

    public void setToRatio(float toRatio) {
        this.toRatio = toRatio;
    }

    public void draw(int fromTexture, int toTexture, int posX, int posY, int width, int height) {
        GLES20.glUseProgram(mProgramId);
        GLES20.glViewport(posX, posY, width, height);
        mVertexShader.setUModelMatrix(mIdentity);
        mVertexShader.setUViewMatrix(mIdentity);
        mVertexShader.setUProjectionMatrix(mIdentity);
        mVertexShader.setAPosition(mPosition);
        mVertexShader.setATextureCoordinates(mTexCoords);
        mTransitionShader.setUniforms(fromTexture, toTexture, progress, ratio, toRatio);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        mVertexShader.unsetAPosition();
        mVertexShader.unsetATextureCoordinates();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUseProgram(0);
    }
}

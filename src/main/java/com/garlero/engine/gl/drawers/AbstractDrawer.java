package com.garlero.engine.gl.drawers;

import com.garlero.engine.gl.utils.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * Base of the drawers that own one GL program, linked from their shaders.
 */
public abstract class AbstractDrawer {
    protected int mProgramId;

    protected void loadProgram(int[] shaderIds) {
        mProgramId = OpenGlUtils.createProgram(shaderIds);
    }

    protected void loadProgram(int vertexShaderId, int fragmentShaderId) {
        loadProgram(new int[]{vertexShaderId, fragmentShaderId});
    }

    protected FloatBuffer createFloatBuffer(float[] values) {
        return OpenGlUtils.createFloatBuffer(values);
    }
}

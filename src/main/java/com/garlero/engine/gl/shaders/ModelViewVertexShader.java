package com.garlero.engine.gl.shaders;

import android.opengl.GLES20;

import com.garlero.engine.gl.utils.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * Vertex shader placing a 2D quad through model, view and projection matrices and passing on its
 * texture coordinates. Setters upload to the program that is in use; buffers are read from their
 * start.
 */
public class ModelViewVertexShader {
    private static final String SOURCE =
            "uniform mat4 uModelMatrix;\n" +
            "uniform mat4 uViewMatrix;\n" +
            "uniform mat4 uProjectionMatrix;\n" +
            "attribute vec2 aPosition;\n" +
            "attribute vec2 aTextureCoordinates;\n" +
            "varying vec2 vTextureCoordinates;\n" +
            "void main() {\n" +
            "    vTextureCoordinates = aTextureCoordinates;\n" +
            "    gl_Position = uProjectionMatrix * uViewMatrix * uModelMatrix * vec4(aPosition, 0.0, 1.0);\n" +
            "}\n";

    private final int shaderId;
    private int uModelMatrixHandle;
    private int uViewMatrixHandle;
    private int uProjectionMatrixHandle;
    private int aPositionHandle;
    private int aTextureCoordinatesHandle;
    private float[] uModelMatrix;
    private float[] uViewMatrix;
    private float[] uProjectionMatrix;
    private FloatBuffer aPosition;
    private FloatBuffer aTextureCoordinates;

    public ModelViewVertexShader() {
        shaderId = OpenGlUtils.loadShader(GLES20.GL_VERTEX_SHADER, SOURCE);
    }

    public int getShaderId() {
        return shaderId;
    }

    public void initLocation(int programId) {
        uModelMatrixHandle = GLES20.glGetUniformLocation(programId, "uModelMatrix");
        uViewMatrixHandle = GLES20.glGetUniformLocation(programId, "uViewMatrix");
        uProjectionMatrixHandle = GLES20.glGetUniformLocation(programId, "uProjectionMatrix");
        aPositionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
        aTextureCoordinatesHandle = GLES20.glGetAttribLocation(programId, "aTextureCoordinates");
    }

    public float[] getUModelMatrix() {
        return uModelMatrix;
    }

    public void setUModelMatrix(float[] matrix) {
        uModelMatrix = matrix;
        GLES20.glUniformMatrix4fv(uModelMatrixHandle, 1, false, matrix, 0);
    }

    public float[] getUViewMatrix() {
        return uViewMatrix;
    }

    public void setUViewMatrix(float[] matrix) {
        uViewMatrix = matrix;
        GLES20.glUniformMatrix4fv(uViewMatrixHandle, 1, false, matrix, 0);
    }

    public float[] getUProjectionMatrix() {
        return uProjectionMatrix;
    }

    public void setUProjectionMatrix(float[] matrix) {
        uProjectionMatrix = matrix;
        GLES20.glUniformMatrix4fv(uProjectionMatrixHandle, 1, false, matrix, 0);
    }

    public FloatBuffer getAPosition() {
        return aPosition;
    }

    public void setAPosition(FloatBuffer buffer) {
        aPosition = buffer;
        setAttribute(aPositionHandle, buffer);
    }

    public FloatBuffer getATextureCoordinates() {
        return aTextureCoordinates;
    }

    public void setATextureCoordinates(FloatBuffer buffer) {
        aTextureCoordinates = buffer;
        setAttribute(aTextureCoordinatesHandle, buffer);
    }

    public void unsetAPosition() {
        GLES20.glDisableVertexAttribArray(aPositionHandle);
    }

    public void unsetATextureCoordinates() {
        GLES20.glDisableVertexAttribArray(aTextureCoordinatesHandle);
    }

    private static void setAttribute(int handle, FloatBuffer buffer) {
        buffer.position(0);
        GLES20.glEnableVertexAttribArray(handle);
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 0, buffer);
    }
}

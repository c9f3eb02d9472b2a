package com.garlero.engine.gl2;

import android.opengl.GLES11Ext;

import com.garlero.engine.gl.shaders.BaseFragmentShader;

/**
 * Fragment shader that samples an external (OES) texture, as fed by a SurfaceTexture.
 */
public class BaseFragmentShaderExt extends BaseFragmentShader {
    private static final String SOURCE =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES uInputTexture;\n" +
            "varying vec2 vTextureCoordinates;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uInputTexture, vTextureCoordinates);\n" +
            "}\n";

    public BaseFragmentShaderExt() {
        super(SOURCE, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }
}

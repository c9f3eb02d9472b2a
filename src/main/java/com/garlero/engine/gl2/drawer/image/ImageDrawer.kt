/*
 * Shows a bitmap as a GL texture and selects the visible region by rewriting texture coordinates,
 * not vertex positions. load uploads the bitmap and, if the transform is still identity, computes
 * a default crop of the display's aspect within the bitmap. mutateState replaces that crop with a
 * supplied matrix and rect. calculateTransformPoints maps the rect's corners back through the
 * inverse matrix into bitmap pixels and normalizes them to 0..1. The last state is replayed after
 * each load, and setNewSize releases the drawer, resets the transform and loads again.
 */
package com.garlero.engine.gl2.drawer.image

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log

import com.garlero.engine.geometry.fitInside
import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.engine.ChangeState
import com.garlero.engine.gl2.util.MyGLUtils

private const val TAG = "ImageDrawer"

class ImageDrawer(val bitmap: Bitmap)
    : BaseTransformableImageDrawer(), GLDrawer {

    private val contentRectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    private val buf = RectF()

    private val identityMatrix = Matrix()
    private val bitmapTransformMatrix = Matrix()

    /**
     * Stays 9:16 until load supplies real viewport dimensions.
     */
    private var displayRatio: Float = 9 / 16f
    /**
     * Replayed at the end of each load so a set transform survives reloads.
     */
    private var lastChange: ChangeState? = null

    private val textureIds: IntArray = IntArray(1)

    /**
     * Normalized texture coordinates, one pair per vertex; calculateTransformPoints overwrites
     * them.
     */
    private val points = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    )

    // Texture coordinates of the current points mirrored vertically
    private val flippedPoints = floatArrayOf(
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f
    )
        get() {
            // Rebuilt from points on every read, so it tracks the latest transform by swapping the
            // coordinates of vertices 0↔1 and 2↔3.
            field[0] = points[2]
            field[1] = points[3]
            field[2] = points[0]
            field[3] = points[1]
            field[4] = points[6]
            field[5] = points[7]
            field[6] = points[4]
            field[7] = points[5]
            return field
        }


    private fun prepareTexturesCalculations(width: Int, height: Int) {
        // A 1080x1920 viewport gives 0.5625.
        displayRatio = width / height.toFloat()

        createTexture()
        contentRectF.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

        // Android Matrix equality compares values, so the default crop is only computed when the
        // matrix is freshly made or reset.
        if (bitmapTransformMatrix == identityMatrix) {
            // The rect is 1080 wide with the display's aspect, so a ratio of 0.5625 gives a height
            // of 1920. Translating by its negative origin makes the inverse map crop-local corners
            // back onto its position in the bitmap.
            val f = RectF(0f, 0f, 1080f, 1080f / displayRatio)
            f.fitInside(contentRectF)
            bitmapTransformMatrix.postTranslate(-f.left, -f.top)
            calculateTransformPoints(bitmapTransformMatrix, f)
        }

        val w = bitmap.width
        val h = bitmap.height

        Log.d(TAG, "load: W:$width H:$height $w x $h trans: $bitmapTransformMatrix rect: $contentRectF")
        // Any earlier VideoMatrixTransform overrides the default crop that was just computed.
        lastChange?.let { mutateState(it) }
    }

    override fun load(width: Int, height: Int) {
        prepareTexturesCalculations(width, height)
    }

    private fun createTexture() {
        // Each call generates a new texture id, so release has to delete the previous one first.
        GLES20.glGenTextures(1, textureIds, 0)
        MyGLUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        MyGLUtils.checkGlError()
    }

    override fun setNewSize(width: Int, height: Int) {
        Log.d(TAG, "setNewSize() called with: width = $width, height = $height")
        release()

        bitmapTransformMatrix.reset()
        prepareTexturesCalculations(width, height)
    }

    override fun release() {
        super.releaseDrawer()
        MyGLUtils.checkGlError()
        // delete textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLES20.glDeleteTextures(1, textureIds, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        MyGLUtils.checkGlError()
        // Marks the stored id as no longer valid.
        textureIds[0] = -1
    }

    override fun draw(posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean, scaleX: Float, scaleY: Float, translateX: Float, translateY: Float, setRenderTarget: () -> Unit) {
        // Position, scale, translation and setRenderTarget are ignored; only the viewport size and
        // flip are used.
        draw(textureIds[0], displayRatio, width, height, if (flipY) flippedPoints else points)
    }

    /**
     * Any state is remembered, but only VideoMatrixTransform changes the output.
     */
    override fun mutateState(state: ChangeState) {
        this.lastChange = state
        when (state) {
            is ChangeState.VideoMatrixTransform -> {
                bitmapTransformMatrix.set(state.matrix)
                calculateTransformPoints(bitmapTransformMatrix, state.matrixRect)
            }
            else -> {
            }
        }
    }


    /**
     * Take a 2000x1000 bitmap, a 500x1000 rect and translate(-750,0). The inverted corners are
     * (750,0), (750,1000), (1250,0) and (1250,1000), which normalize to x 0.375 and 0.625 and y 0
     * and 1.
     */
    private fun calculateTransformPoints(matrix: Matrix, rect: RectF) {
        contentRectF.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        buf.set(0f, 0f, rect.width(), rect.height())
        val pt = floatArrayOf(
                buf.left, buf.top, buf.left, buf.bottom, buf.right, buf.top, buf.right, buf.bottom)
        Matrix().let {
            matrix.invert(it)
            it.mapPoints(pt)
        }
        pt.copyInto(points)
        // Odd i in 1..8 points to an even index, which is an x value and is divided by the width;
        // even i points to a y value, which is divided by the height.
        for (i in 1..8) {
            if (i % 2 == 1) {
                points[i - 1] /= contentRectF.width()
            } else {
                points[i - 1] /= contentRectF.height()
            }
        }
    }

    override fun setProgress(progress: Float, time: Long) {}
}

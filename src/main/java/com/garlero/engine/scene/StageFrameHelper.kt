/*
 * Single drag-progress callback implemented by the rotate and scale helpers of StageFrame.
 */
package com.garlero.engine.scene

interface StageFrameHelper {
    fun onProgress(x: Float, y: Float)
}

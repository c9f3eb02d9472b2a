/*
 * Base for gesture helpers: the start and finish hooks do nothing, and progress must be
 * implemented.
 */
package com.garlero.engine.scene

abstract class StageElementHelper {
    open fun onHelperStart(x: Float, y: Float) {}
    abstract fun onProgress(x: Float, y: Float)
    open fun onHelperFinish(x: Float, y: Float) {}
}

/*
 * Callbacks for a render's lifecycle: start, progress updates, interruption, and finish with a
 * success flag.
 */
package com.garlero.engine

interface RenderProgressListener {

    fun onRenderStart()

    fun onInterrupt()

    fun onRenderFinish(success:Boolean)

    fun onRenderProgress(progress:Float)
}

/*
 * Gives every RenderProgressListener callback an empty body, so subclasses override only the
 * events they care about.
 */
package com.garlero.engine

open class DefaultRenderProgressListener:RenderProgressListener {

    override fun onRenderStart() {

    }

    override fun onInterrupt() {

    }

    override fun onRenderFinish(success: Boolean) {

    }

    override fun onRenderProgress(progress: Float) {

    }
}

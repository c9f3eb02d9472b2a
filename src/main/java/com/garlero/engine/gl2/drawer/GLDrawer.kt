/*
 * Contract for a GL drawing unit: size its buffers, advance by progress and time, then draw into a
 * placed, scaled and translated rectangle; state changes and resource hooks default to doing
 * nothing.
 */
package com.garlero.engine.gl2.drawer

import com.garlero.engine.gl2.engine.ChangeState

interface GLDrawer {
    fun load(width:Int, height:Int)
    fun setNewSize(width: Int, height: Int)
    fun release()
    fun setProgress(progress:Float, time:Long)
    fun draw(
        posX: Int, posY: Int, width: Int, height: Int, flipY: Boolean,
        scaleX:Float, scaleY:Float,
        translateX:Float, translateY:Float,
        setRenderTarget: () -> Unit = {}
    )
    fun drawOffscreen() = true

    fun mutateState(state: ChangeState) {}
    fun preloadResources() {}
    fun unloadResources() {}
    fun isReadyToDraw() = true
}

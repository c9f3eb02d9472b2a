/*
 * A node in the decorator chain, holding its decorator and the next node. render recurses down the
 * list: each node renders its successor first and then its own decorator. As a result the tail
 * decorator runs first and the head runs last.
 */
package com.garlero.engine.gl2.drawer.decorator.core

import com.garlero.engine.gl2.drawer.GLDrawer

class DecoratorNode(
    val id: String,
    val decorator: Decorator?,
    val next: DecoratorNode?,
) {

    fun render(
        targetDrawer: GLDrawer,
        progress: Float,
        timeRelative: Long,
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit,
    ) {
        // The recursion depth equals the length of the chain.
        next?.render(
            targetDrawer,
            progress,
            timeRelative,
            posX,
            posY,
            width,
            height,
            flipY,
            scaleX,
            scaleY,
            translateX,
            translateY,
            setRenderTarget
        )
        // When there is a next decorator, the render target passed on is a lambda that calls that
        // decorator's setCustomRenderTarget with the caller's target. Otherwise it is the caller's
        // target itself.
        decorator?.renderDecorated(
            targetDrawer,
            next?.decorator,
            progress,
            timeRelative,
            posX,
            posY,
            width,
            height,
            flipY,
            scaleX,
            scaleY,
            translateX,
            translateY,
            next?.decorator?.let { {it.setCustomRenderTarget(setRenderTarget)} } ?: setRenderTarget
        )
    }
}

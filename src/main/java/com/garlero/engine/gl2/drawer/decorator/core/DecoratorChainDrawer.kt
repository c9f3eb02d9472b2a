/*
 * Keeps a singly linked list of decorators built from a list of DecoratorType values, and forwards
 * load, resize, offscreen, state and release calls to each node. populateChain returns the current
 * decorators to a DecoratorPool and then takes reused or new ones from it. render hands the whole
 * chain to the head node, which recurses down the list. The chain itself draws nothing through
 * draw.
 */
package com.garlero.engine.gl2.drawer.decorator.core

import com.garlero.engine.gl2.drawer.GLDrawer
import com.garlero.engine.gl2.engine.ChangeState

class DecoratorChainDrawer : GLDrawer {
    private val pool = DecoratorPool()
    private val lastPopulatedList: MutableList<DecoratorType> = mutableListOf()
    var head: DecoratorNode? = null

    val isEmtpy get() = head == null

    fun populateChain(
        width: Int, height: Int, decoratorTypes: List<DecoratorType>
    ) {
        // The lists are compared element by element. When they are equal nothing is rebuilt, and
        // the width and height passed in are not applied.
        if (decoratorTypes == lastPopulatedList) {
            return
        }
        // Decorators go back to the pool without release, so they keep their loaded state and can
        // be reused by type.
        var current = head
        while (current != null) {
            current.decorator?.let { pool.addToPool(it) }
            current = current.next
        }
        head = null
        // Each node is prepended, so types [BLUR, COLOR] give head COLOR -> BLUR. The id joins
        // "id_", the index and the type name, for example "id_0BLUR".
        decoratorTypes.forEachIndexed { idx, decoratorType ->
            head = DecoratorNode(
                "id_" + idx + decoratorType,
                pool.getFromPool(decoratorType, width, height),
                head
            )
        }
        // The types are copied, so later changes to the caller's list don't affect the next
        // comparison.
        lastPopulatedList.clear()
        lastPopulatedList.addAll(decoratorTypes)
    }

    override fun draw(
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit
    ) {
        //no-op
    }

    /**
     * Each decorator does its offscreen work and its result is discarded. The chain always reports
     * false.
     */
    override fun drawOffscreen(): Boolean {
        var current = head
        while (current != null) {
            current.decorator?.drawOffscreen()
            current = current.next
        }
        return false
    }

    override fun load(width: Int, height: Int) {
        var current = head
        while (current != null) {
            current.decorator?.load(width, height)
            current = current.next
        }
    }

    override fun setNewSize(width: Int, height: Int) {
        var current = head
        while (current != null) {
            current.decorator?.setNewSize(width, height)
            current = current.next
        }
    }

    override fun setProgress(progress: Float, time: Long) {
        //no-op
    }

    /**
     * Frees decorators both in the chain and in the pool. Clearing lastPopulatedList forces the
     * next populateChain to rebuild, even for the same types.
     */
    override fun release() {
        var current = head
        while (current != null) {
            current.decorator?.release()
            current = current.next
        }
        head = null
        lastPopulatedList.clear()
        pool.release()
    }

    override fun mutateState(state: ChangeState) {
        var current = head
        while (current != null) {
            current.decorator?.mutateState(state)
            current = current.next
        }
    }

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
        // An empty chain renders nothing.
        head?.render(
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
    }
}

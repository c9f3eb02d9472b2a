/*
 * Contract for nodes of a layout descriptor tree, each of which builds its own collage node and
 * walks its subtree.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer

interface CollageLayoutDescriptor {
    val weight: Int

    fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode

    /// Обход всего дерева
    fun visit(visitor: (CollageLayoutDescriptor) -> Unit)
}

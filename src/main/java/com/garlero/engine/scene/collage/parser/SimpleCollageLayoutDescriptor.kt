/*
 * Describes a single-cell collage layout, read by kotlinx.serialization under the type name
 * "simple", that becomes a rectangular collage node bound to the drawer with this descriptor's id.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("simple")
class SimpleCollageLayoutDescriptor(
    private val id: Int = 0,
    override val weight: Int = 1,
    private val fakePathNode: CollageLayoutDescriptor? = null,
) : CollageLayoutDescriptor {
    /**
     * Reuses the first drawer whose node id equals id, or else asks element to create one;
     * fakePathNode, when set, is built recursively from the same drawers and element.
     */
    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode {
        return BasicRectCollageNode(
            drawers.find { it.getNodeId() == id } ?: element.createNodeDrawer(id),
            fakePathNode?.buildCollageNode(drawers, element)
        )
    }

    /**
     * Only this descriptor reaches the visitor; fakePathNode is not visited.
     */
    override fun visit(visitor: (descriptor: CollageLayoutDescriptor) -> Unit) {
        visitor.invoke(this)
    }
}

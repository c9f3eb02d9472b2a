/*
 * Builds an SvgClipCollageNode around a wrapped child layout, and is serialized under the type
 * name "svgclip". The child's node is built first with the same drawers and element, then passed
 * to the SvgClipCollageNode together with the path string and the flexScale flag.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.SvgClipCollageNode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("svgclip")
class SVGCollageLayoutDescriptor(private val path: String,
                                 private val child: CollageLayoutDescriptor,
                                 override val weight: Int = 1,
                                 private val flexScale: Boolean = false) : CollageLayoutDescriptor {
    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode {
        return SvgClipCollageNode(path, child.buildCollageNode(drawers, element), flexScale)
    }

    /**
     * Only the child's visit runs, so the visitor is never called with this descriptor itself.
     */
    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        child.visit(visitor)
    }
}

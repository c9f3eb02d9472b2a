/*
 * Leaf layout descriptor, serialized under the "blank" tag, that fills its slot with a transparent
 * rectangle instead of an image cell.
 */
package com.garlero.engine.scene.collage.parser

import android.graphics.Color
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.collage.node.NodeDrawer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("blank")
class BlankCollageLayoutDescriptor(override val weight: Int = 1): CollageLayoutDescriptor {
    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode {
        // Drawers and element are ignored, so a blank slot takes no drawer from the list.
        return BasicRectCollageNode(ColorNodeDrawer(Color.TRANSPARENT))
    }

    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        // This is a leaf, so the visitor sees only this node.
        visitor(this)
    }
}

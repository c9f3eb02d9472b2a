/*
 * Builds a composite collage node by splitting the layout between two child descriptors, with an
 * option to swap their order. It also attaches a divider helper to the collage element once the
 * node's bounds are known. Traversal through visit reaches the descendants of both children.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.drawer.strategy.v2.getStrategy
import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.CompositeCollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import com.garlero.engine.scene.collage.node.getHelperRotation
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Deserialized under the "composite" tag; when omitted, progress defaults to 0.5, swap to false
 * and weight to 1.
 */
@Serializable
@SerialName("composite")
internal class CompositeCollageLayoutDescriptor(
    private val first: CollageLayoutDescriptor,
    private val second: CollageLayoutDescriptor,
    @Contextual private val divideLine: Line,
    @Contextual private val refresh: RefreshProgressSegmentStrategy,
    private val progress: Float = 0.5f,
    private val swap: Boolean = false,
    override val weight: Int = 1
) : CollageLayoutDescriptor {

    /**
     * Both children are built from the same drawers and element; swap only changes which built
     * node becomes the first and which the second.
     */
    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode =
        CompositeCollageNode(
            if (swap) second.buildCollageNode(drawers, element) else first.buildCollageNode(drawers, element),
            if (swap) first.buildCollageNode(drawers, element) else second.buildCollageNode(drawers, element),
            divideLine.getStrategy(),
            refresh,
            progress
        ).also { node ->
            node.doWhenBoundsComputed {
                // Configured inside doWhenBoundsComputed so the helper is created only after
                // layout. The drawable comes lazily from the element, and the configured helper is
                // then registered with the element.
                getHelper { element.dividerDrawable }.apply {
                    // Offsets the line's helper rotation by a quarter turn; for example, a
                    // rotation of 0 gives 90 degrees.
                    rotation = divideLine.getHelperRotation() + 90f
                    // The divider helper is shown only while the active node lies inside this composite
                    shouldShowHelper = {
                        val activeNode = element.activeNode
                        activeNode != null &&
                                (firstNode.containsNode(activeNode) ||
                                        secondNode.containsNode(activeNode))
                    }
                }.apply { element.addHelper(this) }
            }
        }

    /**
     * Recurses into first and then second in declared order, whatever swap says, and never passes
     * this composite itself to the visitor.
     */
    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        first.visit(visitor)
        second.visit(visitor)
    }
}

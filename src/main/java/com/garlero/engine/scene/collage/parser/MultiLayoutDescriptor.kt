/*
 * Turns a weighted list of child layout descriptors into one node that splits its area among the
 * children's nodes along a divider line. Each child builds its own node, and the weights become
 * cumulative fractions that mark where each divider falls. Both the nodes and the fractions can be
 * taken in reverse order.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.drawer.strategy.v2.getStrategy
import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.MultiCollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("multi")
class MultiLayoutDescriptor(
    private val items: Array<CollageLayoutDescriptor>,
    @Contextual
    private val divideLine: Line,
    @Contextual
    private val refresh: RefreshProgressSegmentStrategy,
    override val weight: Int = 1,
    private val reverse: Boolean = false

) : CollageLayoutDescriptor {
    override fun buildCollageNode(
        drawers: List<NodeDrawer>,
        element: CollageElement
    ): CollageNode {
        // A zero total weight makes each fraction below a division by zero, which gives NaN or
        // infinity.
        val totalWeight: Int = items.sumOf { it.weight }
        // Cumulative weight fraction at each divider between neighbouring items
        val percents = Array<Float>(items.size - 1) { 0f }
        var accWeight = 0
        (0..percents.lastIndex).forEach {
            accWeight += items[if (reverse) items.lastIndex - it else it].weight
            percents[it] = accWeight.toFloat() / totalWeight
        }
        val nodes = items.map {
            it.buildCollageNode(drawers, element)
        }.let {
            // The node order is reversed here. The divider fractions above follow the same
            // order.
            if (reverse) {
                it.reversed()
            } else {
                it
            }
        }
        val engine = divideLine.getStrategy()
        return MultiCollageNode(nodes, engine, refresh, percents)
            .also {
                // Helpers are added only once the node's bounds exist, and the lambda supplies the
                // element's divider drawable.
                it.doWhenBoundsComputed {
                    addHelpers(element, divideLine) { element.dividerDrawable }
                }
            }
    }

    /**
     * Passes the visitor only to the child descriptors, recursively. This descriptor itself is
     * never handed to it.
     */
    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        items.forEach {
            it.visit(visitor)
        }
    }
}

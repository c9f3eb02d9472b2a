/*
 * Builds collage node trees by nesting CompositeCollageLayoutDescriptor objects around Simple
 * descriptors (given 0 and 1) and Blank descriptors. Each builder then calls buildCollageNode with
 * the same drawers and element, so the layout shape is fixed here and the nodes are made from it.
 */
package com.garlero.engine.scene.collage.node

import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.RefreshSegment
import com.garlero.engine.scene.collage.parser.BlankCollageLayoutDescriptor
import com.garlero.engine.scene.collage.parser.CompositeCollageLayoutDescriptor
import com.garlero.engine.scene.collage.parser.SimpleCollageLayoutDescriptor

object CollageNodeFactory {
    /**
     * Build collage tree from [line], [drawers] and auxillary meta info
     * */
    fun getCollageNodeByLine(
        line: Line,
        refreshSegment: RefreshProgressSegmentStrategy,
        drawers: List<NodeDrawer>,
        element: CollageElement,
        progress: Float = 0.5f,
    ): CollageNode {
        // Two Simple descriptors are split by line, and progress is passed through as the split
        // value, which is 0.5 by default.
        return CompositeCollageLayoutDescriptor(
            SimpleCollageLayoutDescriptor(0),
            SimpleCollageLayoutDescriptor(1),
            line,
            refreshSegment,
            progress
        ).buildCollageNode(drawers, element)
    }

    fun getCollageNodeByLinePartial(
        line: Line,
        lineInvisible: Line,
        refreshSegment: RefreshProgressSegmentStrategy,
        refreshInvisibleSegment: RefreshProgressSegmentStrategy,
        drawers: List<NodeDrawer>,
        element: CollageElement,
        progress: Float = 0.5f,
        swap: Boolean
    ): CollageNode {
        // The inner pair is split by line at a fixed 0.5. The outer split by lineInvisible puts
        // that pair against a Blank descriptor, and progress applies only to that outer split.
        // swap is inverted before it is passed, so swap=false reaches the descriptor as true.
        return CompositeCollageLayoutDescriptor(
            CompositeCollageLayoutDescriptor(
                SimpleCollageLayoutDescriptor(0),
                SimpleCollageLayoutDescriptor(1),
                line,
                refreshSegment,
                0.5f,
            ),
            BlankCollageLayoutDescriptor(),
            lineInvisible,
            refreshInvisibleSegment,
            progress,
            swap = swap.not()
        ).buildCollageNode(drawers, element)
    }

    fun getCollageNodedCelled(
        drawers: List<NodeDrawer>,
        element: CollageElement,
        swap: Boolean
    ): CollageNode {
        // Makes a VERTICAL split into two halves. Each half is a HORIZONTAL split between a Blank
        // descriptor and one Simple descriptor. The halves get opposite swap values: for example,
        // swap=true gives the first half true and the second half false.
        return CompositeCollageLayoutDescriptor(
            CompositeCollageLayoutDescriptor(
                BlankCollageLayoutDescriptor(),
                SimpleCollageLayoutDescriptor(0),
                Line.HORIZONTAL,
                RefreshSegment.vertical,
                0.5f,
                swap = swap
            ),
            CompositeCollageLayoutDescriptor(
                BlankCollageLayoutDescriptor(),
                SimpleCollageLayoutDescriptor(1),
                Line.HORIZONTAL,
                RefreshSegment.vertical,
                0.5f,
                swap = swap.not()
            ),
            Line.VERTICAL,
            RefreshSegment.horizontal,
            0.5f,
        ).buildCollageNode(drawers, element)
    }
}

/*
 * Holds the strategies that rewrite a segment's two endpoints in place from a frame's bounds, each
 * spanning the frame edge to edge. horizontal runs left to right along the center y, vertical runs
 * top to bottom along the center x, and the two diagonals join opposite corners. Layouts choose
 * one of these as their refresh segment.
 */
package com.garlero.engine.scene.collage

import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy

object RefreshSegment {
    val horizontal = RefreshProgressSegmentStrategy { outerSegment, frameBounds ->
        outerSegment.p1.set(
            frameBounds.left,
            frameBounds.centerY()
        )
        outerSegment.p2.set(
            frameBounds.right,
            frameBounds.centerY()
        )
    }

    val vertical = RefreshProgressSegmentStrategy { outerSegment, frameBounds ->
        outerSegment.p1.set(
            frameBounds.centerX(),
            frameBounds.top
        )
        outerSegment.p2.set(
            frameBounds.centerX(),
            frameBounds.bottom
        )
    }

    val leftTopRightBottom = RefreshProgressSegmentStrategy { outerSegment, frameBounds ->
        outerSegment.p1.set(frameBounds.left, frameBounds.top)
        outerSegment.p2.set(frameBounds.right, frameBounds.bottom)
    }

    val leftBottomRightTop = RefreshProgressSegmentStrategy { outerSegment, frameBounds ->
        outerSegment.p1.set(frameBounds.left, frameBounds.bottom)
        outerSegment.p2.set(frameBounds.right, frameBounds.top)
    }
}

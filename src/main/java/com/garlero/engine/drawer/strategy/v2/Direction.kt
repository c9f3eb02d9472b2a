/*
 * These are the directions that setProgressSegment turns into a segment's start and end points.
 */
package com.garlero.engine.drawer.strategy.v2

enum class Direction {
    LEFT_RIGTH,
    TOP_BOTTOM,
    LEFT_BOTTOM_TOP_RIGHT,
    LEFT_TOP_RIGTH_BOTTOM //\
}

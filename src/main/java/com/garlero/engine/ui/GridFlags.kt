package com.garlero.engine.ui

/**
 * Bits for the viewport lines an element is snapped to.
 */
object GridFlags {
    const val FLAG_GRID_CENTER_HORIZONTAL = 1
    const val FLAG_GRID_CENTER_VERTICAL = 2
    const val FLAG_GRID_LEFT = 4
    const val FLAG_GRID_RIGHT = 8
    const val FLAG_GRID_TOP = 16
    const val FLAG_GRID_BOTTOM = 32
}

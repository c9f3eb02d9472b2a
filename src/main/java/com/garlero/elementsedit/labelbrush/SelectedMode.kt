package com.garlero.elementsedit.labelbrush

/**
 * Tabs of the brush controls.
 */
internal enum class SelectedMode {
    FORMS,
    BRUSH,
    ERASER,
    SPACING,
    COLOR
}

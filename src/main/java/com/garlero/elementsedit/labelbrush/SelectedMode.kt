package com.garlero.elementsedit.labelbrush

/**
 * Being private, this enum can only be used within this file.
 */
private enum class SelectedMode {
    FORMS,
    BRUSH,
    ERASER,
    SPACING
}

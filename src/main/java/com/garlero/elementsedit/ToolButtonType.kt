/*
 * Enumerates six tool button kinds; declaration order fixes each constant's ordinal.
 */
package com.garlero.elementsedit

enum class ToolButtonType {
    FONTLY,
    SIDLY,
    REELY,
    BOOMERANG,
    ODDY,
    PIXIE
}

/*
 * Lists the editor's main control modes; EditorUIState starts in CROP.
 */
package com.garlero.boomerang.editor

enum class MainControlMode {
    CROP, LAYOUTS, STYLE, ADDING, MUSIC
}

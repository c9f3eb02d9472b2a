/*
 * Enumerates clip shapes: none, square or circle.
 */
package com.garlero.engine.scene.sticker

enum class ClipType {
    NONE,
    SQUARE,
    CIRCLE
}

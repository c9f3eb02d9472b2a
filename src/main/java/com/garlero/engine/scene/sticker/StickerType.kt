/*
 * Kinds of sticker, stored in metaData by setType; DOODLE bitmaps are never downscaled.
 */
package com.garlero.engine.scene.sticker

enum class StickerType {
    LOGO, STATIC, MEDIA, DOODLE
}

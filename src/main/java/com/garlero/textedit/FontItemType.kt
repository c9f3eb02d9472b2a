/*
 * Separates the two kinds of font item, FONT and CUSTOMFONT.
 */
package com.garlero.textedit

enum class FontItemType {
    FONT,
    CUSTOMFONT
}

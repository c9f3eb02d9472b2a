/*
 * Kinds of template item; TemplateItemUIData derives download and thumbnail behaviour from them.
 */
package com.ixnerex.templateui

enum class TemplateItemType {
    STICKER, FONT, CUSTOMFONT
}

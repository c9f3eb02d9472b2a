package com.garlero.textedit

/**
 * Shared by the font tab items.
 */
internal enum class FontTab { ART, CALLIGRAPHY, STARRED, CUSTOM_FONTS }

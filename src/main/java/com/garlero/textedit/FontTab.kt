package com.garlero.textedit

/**
 * Private to this file, so tab values never leave it.
 */
private enum class FontTab { ART, CALLIGRAPHY, STARRED, CUSTOM_FONTS }

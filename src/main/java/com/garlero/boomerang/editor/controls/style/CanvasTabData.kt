/*
 * Defines three canvas style tabs, COLORS, COLLECTIONS and BLUR, each mapped by title to a
 * localized label read through the supplied Context.
 */
package com.garlero.boomerang.editor.controls.style

import android.content.Context
import com.ixnerex.localize.R

enum class CanvasTabData {
    COLORS, COLLECTIONS, BLUR;

    fun title(context: Context): String = when (this) {
        COLORS -> context.getString(R.string.tab_colors)
        COLLECTIONS -> context.getString(R.string.tab_collections)
        BLUR -> context.getString(R.string.blur)
    }
}

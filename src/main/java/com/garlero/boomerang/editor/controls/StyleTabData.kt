/*
 * Lists the style tabs in a fixed ordinal order, each carrying the string resource id for its
 * title.
 */
package com.garlero.boomerang.editor.controls

import androidx.annotation.StringRes
import com.ixnerex.localize.R

enum class StyleTabData (@StringRes val titleRes: Int){
    ANIMATION(R.string.mode_animation),
    CANVAS(R.string.tool_canvas),
    SPACING(R.string.spacing),
    RATIO(R.string.ratio),
    DURATION(R.string.tool_mode_duration)
}

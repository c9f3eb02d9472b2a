package com.garlero.engine.gl2.drawer.decorator

import com.garlero.engine.gl2.drawer.GLDrawer

/**
 * Log tag, unused in this file.
 */
private const val TAG = "BlurSpacingDecorationDr"
/**
 * wrap drawer as blur decoration drawer
 */
fun GLDrawer.wrapWithBlurSpacing(): GLDrawer {
    // Wrapper takes over this drawer's lifecycle calls.
    return BlurSpacingDecorationDrawer(this)
}

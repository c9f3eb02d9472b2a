// Stand-in for the RenderScript Intrinsics Replacement Toolkit's BlendingMode (see Toolkit.kt):
// only the mode the engine uses.
package com.google.android.renderscript

import kotlin.math.roundToInt

enum class BlendingMode {
    /** The destination drawn over the source: out = dst + src * (1 - dst.alpha). */
    DST_OVER;

    internal fun blend(src: Int, dst: Int): Int {
        val sa = (src ushr 24) / 255f
        val da = (dst ushr 24) / 255f
        val a = da + sa * (1 - da)
        if (a == 0f) return 0
        fun ch(shift: Int): Int {
            val s = (src shr shift and 0xFF) * sa
            val d = (dst shr shift and 0xFF) * da
            return ((d + s * (1 - da)) / a).roundToInt().coerceIn(0, 255) shl shift
        }
        return ((a * 255).roundToInt() shl 24) or ch(16) or ch(8) or ch(0)
    }
}

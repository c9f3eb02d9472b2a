/*
 * Enumerates the supported output aspect ratios. Each ratio carries a display label, a
 * width-to-height ratio, an icon and an output Resolution that defaults to FHD_PORT.
 */
package com.garlero.boomerang.editor.model

import androidx.annotation.DrawableRes
import com.garlero.boomerang.lib.R
import com.garlero.engine.model.Resolution

enum class BoomerangRatio(
    val title: String,
    val ratio: Float,
    @DrawableRes val icon: Int,
    val res: Resolution = Resolution.FHD_PORT
) {
    /**
     * The f suffix forces float division: 16 / 9f ≈ 1.78, whereas Int 16 / 9 would give 1.
     */
    RATIO_16_9("16:9", 16 / 9f, R.drawable.ratio_youtube, Resolution.FHD_LAND),
    RATIO_3_4("3:4", .75f, R.drawable.ratio_instagram, Resolution.R3x4),
    RATIO_1_1("1:1", 1f, R.drawable.ratio_instagram_second, Resolution.SQUARE),
    RATIO_9_16("9:16", 9 / 16f, R.drawable.ratio_tiktok, Resolution.FHD_PORT),
}

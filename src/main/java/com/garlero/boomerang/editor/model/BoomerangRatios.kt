/*
 * Lists the ratios in the same order as the enum declares them.
 */
package com.garlero.boomerang.editor.model

object BoomerangRatios {
    val list = listOf(
        BoomerangRatio.RATIO_16_9,
        BoomerangRatio.RATIO_3_4,
        BoomerangRatio.RATIO_1_1,
        BoomerangRatio.RATIO_9_16,
    )
}

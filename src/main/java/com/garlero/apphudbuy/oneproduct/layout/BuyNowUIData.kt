/*
 * Bundles the settings a single-product purchase screen reads: text, icon, logo and video resource
 * ids, background colors, legal and help links, button spacing, user feedback entries and an
 * optional button modifier. Every value has a default, so callers override only what differs, and
 * copy() yields variants.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garlero.apphudbuy.oneproduct.AppFeedback
import com.ixnerex.localize.R

/**
 * productsSectionBgColor defaults to whatever videoBgColor holds for that call, so
 * BuyNowUIData(videoBgColor = Color.Black) paints both areas black unless the products color is
 * also given. benefitItems keeps insertion order and maps an icon id to a text id; a repeated icon
 * key keeps only the last text.
 */
data class BuyNowUIData(
    val headerResId: Int = R.string.app_name_android,

    val titleResId: Int = R.string.buy_now_title,

    val bottomTextResId: Int = R.string.fontly_buy_now_bottom_text,

    val videoResId: Int = -1,

    val downloadsTextResId: Int = R.string.buy_now_title_downloads,

    val reviewsTextResId: Int = R.string.buy_now_title_reviews,

    val videoBgColor: Color = Color.Transparent,

    val productsSectionBgColor: Color = videoBgColor,

    val trialTimelineIconsIds: Array<Int> = arrayOf(
        com.garlero.resources.R.drawable.img_buy_0,
        com.garlero.resources.R.drawable.img_buy_1,
        com.garlero.resources.R.drawable.img_buy_2,
        com.garlero.resources.R.drawable.img_buy_3
    ),

    val benefitItems: Map<Int, Int> = mapOf(
        com.garlero.resources.R.drawable.ic_unlimited_downloads to R.string.buy_now_benefit_downloads,
        com.garlero.resources.R.drawable.ic_amazing to R.string.buy_now_benefit_templates,
        com.garlero.resources.R.drawable.ic_style_for_line to R.string.buy_now_benefit_styles,
        com.garlero.resources.R.drawable.ic_music_buy_now to R.string.buy_now_benefit_music,
        com.garlero.resources.R.drawable.ic_record to R.string.buy_now_benefit_animations,
        com.garlero.resources.R.drawable.ic_fire_rating to R.string.buy_now_benefit_rating,
    ),

    val appLogoResId: Int = com.garlero.resources.R.drawable.ic_logo,

    val privacyUrl: String = "https://legal.example/privacy",
    val termsUrl: String = "https://legal.example/terms",
    val helpUrl: String = "https://support.example/help",

    val buttonBottomPadding: Dp = 30.dp,

    val feedBacks: List<AppFeedback> = listOf(),

    val mainButtonGradientModifier: Modifier? = null
) {
    companion object {
        /**
         * Returns an instance with every default applied.
         */
        fun BuyNowUIDataPreview() = BuyNowUIData()
    }
}

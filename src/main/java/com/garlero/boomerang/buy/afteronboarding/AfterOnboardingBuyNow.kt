/*
 * Wraps the shared one-product paywall in a surface-coloured, system-bar-padded box and the app's
 * buy-now theme, then fills it with this app's strings, video, benefit icons, five feedbacks,
 * legal links and gradient main button. Purchase success and close are both routed into the single
 * goBack callback, and an optional paywallData is passed through untouched. The theme, UI data and
 * callbacks are rebuilt on each recomposition, since none of them is remembered.
 */
package com.garlero.boomerang.buy.afteronboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.oneproduct.OneProductBuyNow
import com.garlero.apphudbuy.oneproduct.layout.BuyNowUIData
import com.garlero.boomerang.ui.theme.dark1
import com.garlero.boomerang.ui.theme.dark2
import com.garlero.boomerang.ui.theme.boomerangBuyNowTheme
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.buyui.buyNowTheme
import com.ixnerex.localize.R

/**
 * Paywall shown after onboarding; goBack receives true after a subscribe press and false after a
 * close press. A given paywallData (the main paywall) takes the place of the after-onboarding one.
 */
@Composable
fun AfterOnboardingBuyNow(paywallData: PayWallData? = null, goBack: (Boolean) -> Unit) {
    // systemBarsPadding keeps the paywall clear of the status and navigation bars while the
    // background still fills behind them.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {

        // Only composables inside this block see boomerangBuyNowTheme through buyNowTheme, so
        // OneProductBuyNow has to stay within it to get the app styling.
        CompositionLocalProvider(buyNowTheme provides boomerangBuyNowTheme) {

            val closeWithSubscribe: () -> Unit = {
                goBack(true)
            }

            val closeWithoutSubscribe: () -> Unit = {
                goBack(false)
            }

            // The leading arguments are positional and must follow the constructor's order; the
            // header string fills two of those slots. mapOf keeps insertion order, so the benefits
            // keep the order listed, and a repeated icon key would replace the earlier entry. The
            // feedbacks are the same five for the whole process.
            val buyNowUIData = BuyNowUIData(
                R.string.boomerang_app_name,
                R.string.boomerang_buynow_header,
                R.string.boomerang_buynow_header,
                com.garlero.boomerang.lib.R.raw.video_buy_now,
                R.string.buy_now_title_downloads_boomerang,
                R.string.buy_now_title_reviews_boomerang,
                dark2,
                dark1,
                benefitItems = mapOf(
                    com.garlero.resources.R.drawable.ic_unlimited_downloads to R.string.buy_now_benefit_downloads_reely,
                    com.garlero.resources.R.drawable.ic_amazing to R.string.buy_now_benefit_templates_reely,
                    com.garlero.resources.R.drawable.ic_anims to R.string.buy_now_benefit_animations_boomerang,
                    com.garlero.resources.R.drawable.ic_text_chat to R.string.buy_now_benefit_stickers_boomerang,
                    com.garlero.resources.R.drawable.ic_music_buy_now to R.string.buy_now_benefit_music_boomerang,
                    com.garlero.resources.R.drawable.ic_star to R.string.buy_now_benefit_rating_boomerang,
                ),
                appLogoResId = com.garlero.boomerang.lib.R.drawable.ic_boomerang_small,
                feedBacks = random5feedbacks,
                termsUrl = "https://legal.example/terms",
                privacyUrl = "https://legal.example/privacy",
                mainButtonGradientModifier = Modifier.clip(RoundedCornerShape(40.dp)).boomerangGradientBackground()
            )

            // customPaywallData stays null unless the caller passed one.
            OneProductBuyNow(
                onPurchaseSuccess = closeWithSubscribe,
                onClose = closeWithoutSubscribe,
                buyNowUIData = buyNowUIData,
                customPaywallData = paywallData
            )
        }
    }
}

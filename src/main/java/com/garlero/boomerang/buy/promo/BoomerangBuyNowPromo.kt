/*
 * Shows a promotional paywall by filling the shared BuyNowPromo layout with this app's gradient,
 * image, bonus strings and gradient button. Its offers come from the billing view model's
 * subsForPromoPaywall state. A purchase goes back through the same model, and only a result
 * carrying a purchase reaches onPurchaseSuccess.
 */
package com.garlero.boomerang.buy.promo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.garlero.apphudbuy.billingVm
import com.garlero.apphudbuy.oneproduct.layout.BuyNowPromo
import com.garlero.apphudbuy.oneproduct.layout.PromoBuyNowUIData
import com.garlero.boomerang.projects.gradientColors
import com.garlero.boomerang.lib.R.drawable
import com.garlero.boomerang.ui.theme.components.BoomerangGradientButton
import com.ixnerex.commonandroid.utils.LocalActivity
import com.ixnerex.localize.R

@Composable
fun BoomerangBuyNowPromo(
    modifier: Modifier = Modifier,
    onPurchaseSuccess: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    val activity = LocalActivity.current
    val model = billingVm()
    // collectAsState recomposes on each emission, so BuyNowPromo always receives the latest offer
    // list.
    val subscriptions = model.subsForPromoPaywall.collectAsState()
    // System back takes the same onClose path as the layout's close control.
    BackHandler { onClose() }
    // The gradient stops keep the first colour solid up to 15%, blend to the last colour by 45%,
    // then hold it; first() and last() throw if gradientColors is empty.
    BuyNowPromo(
        modifier = modifier,
        data = subscriptions.value,
        onMakePurchase = {product, productDetails -> model.purchase(
            activity = activity,
            apphudProduct = product,
            offerIdToken = productDetails,
            block = {
                if(it.purchase != null) {
                    // When the result has no purchase, no callback fires and the paywall stays
                    // open.
                    onPurchaseSuccess()
                }
            }
        ) },
        onClose = onClose,
        uiData = PromoBuyNowUIData(
            gradientColors = arrayOf(
                0f to gradientColors.first(),
                0.15f to gradientColors.first(),
                0.45f to gradientColors.last(),
                1f to gradientColors.last(),
            ),
            imgRes = drawable.img_buy_offer,
            boxMaxHeightFraction = .5f,
            bonusItems = arrayOf(
                R.string.sidly_buy_now_bonus_1,
                R.string.sidly_buy_now_bonus_2,
                R.string.sidly_buy_now_bonus_3,
                R.string.sidly_buy_now_bonus_4,
            ),
            customButton = { onClick, text ->
                BoomerangGradientButton(
                    Modifier.fillMaxWidth(),
                    onClick,
                    text,
                )
            }
        )
    )
}

/*
 * Shows a one-product buy-now screen in an unscaled-font container, passing it UI data, paywall
 * data and the try-for-free flag from the billing view model. A purchase request goes to the view
 * model's purchase with the current activity, and onPurchaseSuccess runs only when the result has
 * no error.
 */
package com.garlero.apphudbuy.oneproduct

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.garlero.apphudbuy.ApphudBillingViewModel
import com.garlero.apphudbuy.billingVm
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.oneproduct.layout.BuyNowUIData
import com.garlero.apphudbuy.oneproduct.layout.OneProductBuyNowLayout
import com.ixnerex.commonandroid.ui.UnscaledFontContainer
import com.ixnerex.commonandroid.utils.LocalActivity

@Composable
fun OneProductBuyNow(
    onPurchaseSuccess: () -> Unit = {},
    onClose: () -> Unit = {},
    buyNowUIData: BuyNowUIData,
    customPaywallData: PayWallData? = null,
) {
    val activity = LocalActivity.current

    val vm: ApphudBillingViewModel = billingVm()
    val tryForFreeText = vm.buyNowTryForFreeTextOnButtonEnabled.collectAsState()
    val paywallAfterOnboardingData = vm.paywallAfterOnboardingData.collectAsState()
    // A caller-supplied paywall takes precedence. Otherwise the observed onboarding paywall is
    // used, so the screen updates when it changes.
    val data = customPaywallData ?: paywallAfterOnboardingData.value

    // The handler is registered disabled, so a back press does not reach onClose here.
    BackHandler(false) { onClose() }
    UnscaledFontContainer {
        OneProductBuyNowLayout(
            { onClose() },
            { product, offerIdToken -> vm.purchase(activity, product, offerIdToken) { result -> if (result.error == null) onPurchaseSuccess(); Log.d("bbb", "BuyNow: purchase result $result") } },
            buyNowUIData,
            data,
            tryForFreeText.value
        )
    }
}

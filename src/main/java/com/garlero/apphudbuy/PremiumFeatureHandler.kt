/*
 * Gates premium actions. Premium users, and features that still have free uses, run the action at
 * once; otherwise the action is parked on BuyNowRequestPremiumContentVM and the buy-now screen is
 * opened. rememberPremiumFeatureHandler builds the handler from view models scoped to the view's
 * ViewModelStoreOwner and rebuilds it when premium status changes.
 */
package com.garlero.apphudbuy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner

class PremiumFeatureHandler(
    val isUserPremium: Boolean,
    val goToBuyNow: () -> Unit,
    private val buyNowRequestPremiumContentVM: BuyNowRequestPremiumContentVM,
    private val freeDownloadVM: FreeDownloadVM
) {
    /**
     * Premium status is checked first, so premium users never consume a free use.
     */
    fun handle(feature: PremiumFeature = DefaultPremiumFeature, action: () -> Unit) {
        if (isUserPremium || freeDownloadVM.canUseFirstNTimeThisFeature(feature)) {
            action()
            return
        }
        // The action is kept for a later reward callback; clearAction replaces it with a no-op.
        buyNowRequestPremiumContentVM.onUserRewarded = action
        goToBuyNow()
    }

    fun clearAction() {
        buyNowRequestPremiumContentVM.onUserRewarded = { }
    }
}

/**
 * Defaults to a no-op, so goToBuyNow does nothing unless a provider supplies a callback.
 */
val GoToBuyNow =
    staticCompositionLocalOf<() -> Unit> { {} }

@Composable
fun rememberPremiumFeatureHandler(): State<PremiumFeatureHandler> {
    val vm = freeDownloadVm()
    val billingVm = billingVm()
    // Throws if the view has no ViewModelStoreOwner; the rewarded view model is then scoped to
    // that owner.
    val owner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    val rewardedVM : BuyNowRequestPremiumContentVM = hiltViewModel(owner)
    val goToBuyNow = GoToBuyNow.current
    val userPremium by billingVm.userPremium.collectAsState()
    // Keyed on userPremium, so a new handler is created whenever premium status changes.
    return remember(key1 = userPremium) {
        derivedStateOf {
            PremiumFeatureHandler(
                isUserPremium = userPremium,
                goToBuyNow = goToBuyNow,
                buyNowRequestPremiumContentVM = rewardedVM,
                freeDownloadVM = vm
            )
        }
    }
}

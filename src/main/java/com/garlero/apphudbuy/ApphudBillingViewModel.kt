/*
 * Gives the UI its billing state. Three remote-config flags become StateFlows that start as false,
 * and three paywalls are picked by name from the base class's `allPaywalls`. Each picked paywall
 * is turned into `PayWallData`. For each paywall, data flows from the list, through a name lookup
 * that may give null, then through `mapNotNull` and the converter. Because nulls are dropped,
 * converted data is never reset to null after a first match, even if a later list lacks that name.
 */
package com.garlero.apphudbuy

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.apphud.sdk.domain.ApphudPaywall
import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn

/**
 * Looks up the ViewModelStoreOwner from the hosting view tree, so the model is scoped to that
 * owner and not to any nearer composition-local owner. `checkNotNull` throws IllegalStateException
 * when the view has no owner.
 */
@Composable fun billingVm(): ApphudBillingViewModel {
    val view = LocalView.current

    val viewModelStoreOwner = checkNotNull(view.findViewTreeViewModelStoreOwner())

    return hiltViewModel(viewModelStoreOwner)

}


/**
 * Reads only the first offer's tags and parses the text after the first tag that starts with
 * "dis". For example, "dis30" gives 30, while "dis" or "discount" give null. An empty list also
 * gives null.
 */
fun List<GarleroSubscriptionOfferDetails>.getTagDiscountPercent(): Int? {
    val offerTag = firstOrNull()?.offerTags ?: return null
    val disString = offerTag.firstOrNull {
        it.startsWith("dis")
    } ?: return null

    return disString.substring(3).toIntOrNull()
}

@Suppress("StaticFieldLeak")
class ApphudBillingViewModel @Inject constructor(
	@ApplicationContext val app: Context,
	billingConfig: BillingConfig,
	apphudWrapper: ApphudWrapper,
	val apphudPaywalltoPayWallDataConverter: ApphudPaywalltoPayWallDataConverter
) : BaseBillingVm(
	app.applicationContext,
	billingConfig = billingConfig,
	apphudWrapper = apphudWrapper
),
	OneProductBuyNowDataProvider {

	private val TAG = "OneProductBillingViewMo"

	/**
	 * Eager sharing starts collecting remote config as soon as the model is created, and each flag
	 * reads false until the config emits.
	 */
	val showDiscountBuyNow =
		billingConfig.shouldShowPromoBuyNowOnboarding().stateIn(
			viewModelScope,
			SharingStarted.Eagerly,
			false
		)


	val showAfterOnboardingBuyNow =
		billingConfig.shouldShowBuyNowOnboarding().stateIn(
			viewModelScope,
			SharingStarted.Eagerly,
			false
		)

	val buyNowTryForFreeTextOnButtonEnabled =
		billingConfig.buyNowTryForFreeTextOnButtonEnabled().stateIn(
			viewModelScope,
			SharingStarted.Eagerly,
			false
		)


	// Each paywall is picked from the loaded list by its configured name
	private val paywallAfterOnboarding =
		allPaywalls
			.map { it.find { it.name == apphudWrapper.paywallAfterOnboardingName } }
			.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	private val mainPaywallPaywall =
		allPaywalls
			.map { it.find { it.name == apphudWrapper.mainPaywallName } }
			.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	private val promoPaywall =
		allPaywalls
			.map { it.find { it.name == apphudWrapper.promoPaywallName } }
			.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	/**
	 * Stays null until a paywall with the configured name first appears.
	 */
	val paywallAfterOnboardingData: StateFlow<PayWallData?> = paywallAfterOnboarding
		.mapNotNull { it }
		.map { apphudPaywalltoPayWallDataConverter.toPaywallData(it) }
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	val mainPaywallData: StateFlow<PayWallData?> = mainPaywallPaywall
		.mapNotNull { it }
		.map { apphudPaywalltoPayWallDataConverter.toPaywallData(it) }
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	val subsForPromoPaywall: StateFlow<PayWallData?> = promoPaywall
		.mapNotNull { it }
		.map { apphudPaywalltoPayWallDataConverter.toPaywallData(it) }
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	companion object {
		const val defaultSelectedProductKey = "selected"
		const val discountProductKey = "discount"
	}

}

/*
 * Mirrors the wrapper's paywall list and premium status into StateFlows. These are collected
 * eagerly in viewModelScope and start as an empty list and false. Purchases are passed straight to
 * the Apphud SDK.
 */
package com.garlero.apphudbuy

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apphud.sdk.Apphud
import com.apphud.sdk.ApphudPurchaseResult
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

open class BaseBillingVm @Inject constructor(
    @ApplicationContext app: Context,
    private val billingConfig: BillingConfig,
    private val apphudWrapper: ApphudWrapper,
) : ViewModel() {

    val allPaywalls: StateFlow<List<ApphudPaywall>> = apphudWrapper.allPaywalls
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Premium when the wrapper reports it or the config hardcodes it. The hardcoded check is read
     * again only when the wrapper emits.
     */
    val userPremium: StateFlow<Boolean> = apphudWrapper.userPremium.map { premiumPremiumResult ->
        premiumPremiumResult || billingConfig.isUserHardcodedPremium()
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )

    fun purchase(
        activity: Activity,
        apphudProduct: ApphudProduct,
        offerIdToken: String? = null,
        oldToken: String? = null,
        replacementMode: Int? = null,
        block: ((purchase: ApphudPurchaseResult) -> Unit)? = null,
    ) {
        // Passes the caller's arguments through unchanged, with a fixed false in the sixth
        // position. The result callback may be null.
        Apphud.purchase(
            activity,
            apphudProduct,
            offerIdToken,
            oldToken,
            replacementMode,
            false,
            block
        )
    }
}

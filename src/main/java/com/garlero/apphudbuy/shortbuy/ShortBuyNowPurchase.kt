/*
 * Product-selection callback that starts a purchase through the billing view model. On a result
 * with no error, it closes the screen as purchased, runs the reward callback once and then clears
 * it.
 */
package com.garlero.apphudbuy.shortbuy

import android.app.Activity
import android.util.Log
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.ApphudBillingViewModel
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM

private class ShortBuyNowPurchase(private val billingVM: ApphudBillingViewModel, private val activity: Activity, private val goBack: (Boolean) -> Unit, private val vm: BuyNowRequestPremiumContentVM): (ApphudProduct, String?) -> Unit {

    override fun invoke(aProduct: ApphudProduct, aScreenID: String?) {
        billingVM.purchase(activity, aProduct, aScreenID){ result ->
            if (result.error == null) {
                goBack(true)
                vm.onUserRewarded()
                // The empty lambda stops a later successful purchase from running the same reward
                // again.
                vm.onUserRewarded = {}
            }
            Log.d("bbb", "BuyNow: purchase result $result")
        }
    }
}

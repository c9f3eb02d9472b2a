/*
 * Holds a settable callback with no arguments that does nothing by default.
 */
package com.garlero.apphudbuy

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class BuyNowRequestPremiumContentVM @Inject constructor(
) : ViewModel() {
    var onUserRewarded: () -> Unit = {}

}

package com.garlero.apphudbuy

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails

@Composable fun billingVm(): ApphudBillingViewModel {
    val view = LocalView.current

    // Throws if the view has no ViewModelStoreOwner attached to its tree.
    val viewModelStoreOwner = checkNotNull(ViewTreeViewModelStoreOwner.get(view))

    return hiltViewModel(viewModelStoreOwner)

}


/**
 * Reads a tag like "dis30" from the first offer only and returns 30; returns null if there is no
 * offer, no such tag, or no number after it.
 */
fun List<GarleroSubscriptionOfferDetails>.getTagDiscountPercent(): Int? {
    val offerTag = firstOrNull()?.offerTags ?: return null
    val disString = offerTag.firstOrNull {
        it.startsWith("dis")
    } ?: return null

    return disString.substring(3).toIntOrNull()
}

/*
 * Gets the Hilt-built RateUsVM from the ViewModelStoreOwner found in the hosting view's tree, so
 * callers under the same view share one instance.
 */
package com.garlero.apphudbuy.rateus

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner

@Composable
fun rateUsVm(): RateUsVM {
    val composeContext = LocalView.current
    // Throws IllegalStateException when no owner is set on the view tree.
    val viewModelStoreOwner = checkNotNull(
        composeContext.findViewTreeViewModelStoreOwner()
    ) { "Required value was null." }

    return hiltViewModel<RateUsVM>(viewModelStoreOwner)

}

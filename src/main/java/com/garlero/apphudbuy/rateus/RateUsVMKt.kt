package com.garlero.apphudbuy.rateus

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun rateUsVm(): RateUsVM {
    val composeContext = LocalView.current
    // Compose must be hosted in a view tree with a ViewModelStoreOwner; otherwise this throws.
    val viewModelStoreOwner = checkNotNull(
        ViewTreeViewModelStoreOwner.get(composeContext)
    ) { "Required value was null." }

    // Scoping to the view's owner instead of the nearest composition owner shares one instance
    // across every call site in that window.
    return viewModel<RateUsVM>(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = createHiltViewModelFactory(viewModelStoreOwner),
        extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    )

}

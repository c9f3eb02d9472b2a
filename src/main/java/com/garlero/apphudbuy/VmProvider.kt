package com.garlero.apphudbuy

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/**
 * Fails with IllegalStateException when the current view has no ViewModelStoreOwner attached,
 * instead of silently creating an unscoped view model.
 */
@Composable
fun freeDownloadVm(): FreeDownloadVM{
    // Resolve the view model against the store owner attached to the current view
    val vm = hiltViewModel<FreeDownloadVM>(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
    return vm
}
@Composable
fun consentVM(): ConsentVM{
    // Scoped to the view's store owner like freeDownloadVm, so both share that owner's lifetime.
    val vm = hiltViewModel<ConsentVM>(checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner()))
    return vm
}

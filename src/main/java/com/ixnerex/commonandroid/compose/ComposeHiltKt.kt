/*
 * Resolves Hilt-built ViewModels inside composables. One function scopes them to the
 * ViewModelStoreOwner found in the hosting view tree, and the other scopes them to the back stack
 * entry of a navigation route.
 */
package com.ixnerex.commonandroid.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

@Composable
inline fun <reified VM : ViewModel> viewHiltViewModel(): VM {
    val composeView = LocalView.current
    // Throws IllegalArgumentException when no ViewModelStoreOwner is attached to the view tree.
    val viewModelStoreOwner = requireNotNull(composeView.findViewTreeViewModelStoreOwner())
    // A Hilt factory is built only for navigation entries; for any other owner the null factory
    // leaves creation to that owner's default factory.
    val viewModelFactory = (viewModelStoreOwner as? NavBackStackEntry)?.let {
        HiltViewModelFactory(LocalContext.current, it)
    }
    val extras: CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    return viewModel(viewModelStoreOwner, null, viewModelFactory, extras)
}


@Composable
inline fun <reified VM : ViewModel> getHiltGraphVm(
    navController: NavController,
    navBackStackEntry: NavBackStackEntry,
    route: String
): VM {
    // Keyed on the current entry, so the route lookup reruns only when navigation moves to another
    // entry; getBackStackEntry throws if the route is not on the back stack.
    val parentEntry = remember(navBackStackEntry) {
        navController.getBackStackEntry(route)
    }
    val provider = HiltViewModelFactory(LocalContext.current, parentEntry)
    return viewModel(parentEntry, null, provider)
}

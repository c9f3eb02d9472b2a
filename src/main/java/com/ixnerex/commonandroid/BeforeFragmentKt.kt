/*
 * Builds a lazy ViewModel delegate whose instance is stored in the ViewModelStore of an owner that
 * the caller supplies. The owner is produced at most once, when the store or the extras are first
 * needed, and is then shared by both lambdas. The creation extras and the factory come from the
 * calling fragment's defaults.
 */
package com.ixnerex.commonandroid

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.LazyThreadSafetyMode

@MainThread
inline fun <reified VM : ViewModel> Fragment.viewModelsHack(
    noinline ownerProducer: () -> ViewModelStoreOwner
): Lazy<VM> {
    // Both producers read the calling fragment's own defaults, not those of the supplied owner.
    val extrasProducer: () -> CreationExtras? = { defaultViewModelCreationExtras }
    val factoryProducer: (() -> ViewModelProvider.Factory)? = { defaultViewModelProviderFactory }

    val ownerProducerTemp = { ownerProducer() }
    // LazyThreadSafetyMode.NONE adds no locking, which relies on the delegate being read only on
    // the main thread, as @MainThread requires.
    val ownerDelegate = lazy(LazyThreadSafetyMode.NONE) { ownerProducerTemp() }

    return createViewModelLazy(
        VM::class, { ownerDelegate.value.viewModelStore },
        {
            extrasProducer?.invoke()
                ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer ?: {
            val storeOwner = ownerDelegate.value
            if (storeOwner is HasDefaultViewModelProviderFactory)
                storeOwner.defaultViewModelProviderFactory
            else
                defaultViewModelProviderFactory
        }
    )
}

/*
 * When the effect is disposed, saves the grid's first visible item index to the view model.
 */
package com.garlero.gallerycompose

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SaveScrollOnDispose(
    private val vm: GalleryVM,
    private val state: LazyGridState
) : DisposableEffectResult {

    override fun dispose() {
        // The suspend save runs in GlobalScope, so it is not tied to a composition scope, and the
        // index is read when the coroutine runs.
        GlobalScope.launch {
            vm.saveLastScroll(state.firstVisibleItemIndex)
        }
    }

}

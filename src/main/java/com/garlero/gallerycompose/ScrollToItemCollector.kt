/*
 * A flow collector that moves the grid to each emitted item index and logs the target first.
 */
package com.garlero.gallerycompose

import android.util.Log
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToItemCollector<T>(
    private val state: LazyGridState
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        Log.d("bbb", "SelectPhotoScreenExt: scroll to $value")
        // scrollToItem suspends, so each scroll finishes before the next emitted index is handled.
        state.scrollToItem(value)
    }

}

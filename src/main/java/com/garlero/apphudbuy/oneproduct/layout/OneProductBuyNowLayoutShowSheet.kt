/*
 * A suspending action that shows the modal bottom sheet and returns only after the show animation
 * has completed.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class OneProductBuyNowLayoutShowSheet(
    private val bottomSheetLayoutState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bottomSheetLayoutState.show()
    }
}

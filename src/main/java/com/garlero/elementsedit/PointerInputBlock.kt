/*
 * Pointer-input handler that returns at once without reading any events.
 */
package com.garlero.elementsedit

import androidx.compose.ui.input.pointer.PointerInputScope

internal object PointerInputBlock {
    suspend operator fun invoke(scope: PointerInputScope) {}
}

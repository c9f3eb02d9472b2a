/*
 * Hosts a SidlyCropView inside Compose and keeps it in sync with the caller's state. The view's
 * matrix and flag callbacks write into the given MutableStates, and every update pass pushes the
 * current matrix back into the view. A bitmap is set only when it differs from the one the view
 * already holds, and a null bitmap leaves the view's image unchanged.
 */
package com.garlero.engine.ui

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.viewinterop.AndroidView

private const val TAG = "CropComposable"

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CropComposable(
    modifier: Modifier = Modifier,
    bitmap: Bitmap?,
    matrixWrapState: MutableState<MatrixWrap>,
    flagsState: MutableState<Int>,
    enabled: Boolean = true
) {
    val scope = rememberCoroutineScope()
    // when disabled, all touch events are consumed before reaching the view
    val mod = if (enabled) modifier else modifier.pointerInteropFilter { true }

    AndroidView(
        factory = { ctx ->
            SidlyCropView(ctx).apply {
                setMatrixListener { matrixWrapState.value = it }
                setFlagChangeListener { f -> flagsState.value = f }
                // This scope is cancelled when the composable leaves the composition.
                launchScope(scope)
            }
        },
        modifier = mod,
        update   = { v ->
            v.setMatrixWrap(matrixWrapState.value)
            bitmap?.let {
                if (it != v.viewBitmap) {
                    Log.d(TAG, "SET BITMAP $v")
                    v.setImageBitmap(it)
                }
            }
        }
    )
}

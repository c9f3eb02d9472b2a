/*
 * Hosts the view-based RenderView drawing surface in Compose. rememberDoodleState builds a
 * Painting and an ARGB bitmap for each size and recycles that bitmap when its state is dropped.
 * Doodle creates one RenderView per state and forwards touches to it. It pushes brush size, colour
 * and brush from the state on each update, then publishes the view and a result-bitmap getter back
 * into the state.
 */
package com.garlero.engine.paint.compose

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.viewinterop.AndroidView
import com.garlero.engine.paint.Painting
import com.garlero.engine.paint.RenderView
import com.garlero.engine.paintcore.DispatchQueue
import com.garlero.engine.paintcore.Size

private const val TAG = "Doodle"

@Composable
fun rememberDoodleState(
    widht: Float,
    height: Float
): DoodleState {

    // Held outside the size-keyed remember, so the dispose step below can tell whether a newer
    // state has already replaced its bitmap.
    val inputBitmap: MutableState<Bitmap?> = remember {
        mutableStateOf(null)
    }

    // Keyed on size, so a new size builds a new Painting and bitmap; the previous bitmap is
    // recycled when its state is disposed; inputBitmap itself survives recomposition.
    val doodleState: DoodleState = remember(widht, height) {
        Log.d(TAG, "rememberDoodleState: called with: widht = $widht, height = $height")
        inputBitmap.value =
            Bitmap.createBitmap(widht.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
        DoodleState(
            painting = Painting(
                size = Size(widht, height),
                inputBitmap = inputBitmap.value,
                bgColor = 0
            ),
            inputBitmap = inputBitmap.value
        )
    }

    // Keyed on the state, so this runs when the size changes or the composable leaves; it recycles
    // the bitmap that belongs to that state.
    DisposableEffect(doodleState) {
        onDispose {
            // Bitmap memory is freed explicitly
            val bitmap = doodleState.inputBitmap
            if (bitmap != null) {
                Log.d(
                    TAG,
                    "rememberDoodleState: onDispose() recycling bitmap with size ${bitmap.width}x${bitmap.height}"
                )
                bitmap.recycle()
                // On a size change, the new remember block stores the new bitmap here before the
                // old state is disposed, so clearing without this check would null the new bitmap;
                // only a matching reference is cleared.
                if (inputBitmap.value === bitmap) inputBitmap.value = null
            }
        }
    }

    return doodleState
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Doodle(
    modifier: Modifier = Modifier,
    state: DoodleState = rememberDoodleState(1080f, 1920f)
) = key(state) {
    val v = remember {
        mutableStateOf<RenderView?>(null)
    }
    // factory runs once per view. update runs after it and again whenever the state values it
    // reads change, since reading .value there subscribes to them. onRelease shuts the view down.
    AndroidView(
        factory = {
            val renderView =
                RenderView(it, state.painting, state.inputBitmap, null)
            v.value = renderView
            renderView.setDelegate(object : RenderView.RenderViewDelegate {
                override fun onBeganDrawing() {
                    Log.d(TAG, "onBeganDrawing() called")
                }

                override fun onFinishedDrawing(moved: Boolean) {
                    Log.d(TAG, "onFinishedDrawing() called with: moved = $moved")
                }

                override fun onFirstDraw() {
                    Log.d(TAG, "onFirstDraw() called")
                }

                override fun shouldDraw(): Boolean {
                    Log.d(TAG, "shouldDraw() called")
                    return true
                }

                override fun resetBrush() {
                    Log.d(TAG, "resetBrush() called")
                }
            })
            renderView.setUndoStore(state.undoStore)
            renderView.setQueue(DispatchQueue("Paint"))
            renderView.redraw()
            renderView.clearAll()
            renderView
        },
        modifier = modifier.pointerInteropFilter {
            // Reports the event as consumed only when RenderView handles it; before the view
            // exists, nothing is consumed.
            v.value?.onTouch(it) == true
        },
        onReset = null,
        onRelease = {
            it.shutdown()
        },
        update = {
            Log.d(TAG, "Doodle: update() called")
            it.setBrushSize(state.brushSizeState.value)
            it.setColor(state.colorState.value)
            it.setBrush(with(DoodleState) { state.brushDescriptorState.value.toBrush() })
        }
    )

    DisposableEffect(Unit) {
        // Copied once, when the effect first runs; it is not kept in step with v afterwards.
        state.renderView = v.value

        // Reads v at call time, so callers get the bitmap from whichever view is current, or null
        // when there is none.
        state.resultGetter = {
            v.value?.getResultBitmap(false, false)
        }

        onDispose {
            // Only the getter is cleared when the composable leaves; renderView keeps its last
            // value.
            state.resultGetter = null
        }

    }
}

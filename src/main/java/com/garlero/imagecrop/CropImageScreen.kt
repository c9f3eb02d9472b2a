/*
 * Builds the crop screen: a toolbar, the crop area, a rotation slider and the ratio buttons, all
 * sharing remembered states for the view, the clip rect, the chosen ratio and a MatrixWrap.
 * CropContainer hosts ImgCropView under a CropFrame. The frame's callback drives the view's image
 * matrix. Its first call with a measured rect maps the incoming matrix from the incoming rect onto
 * the frame, once. Later calls either follow the frame in free aspect or refit the image. Image
 * matrix changes flow back into the MatrixWrap through the view's listener.
 */
package com.garlero.imagecrop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.garlero.engine.ui.MatrixWrap
import com.garlero.imagecrop.components.RotationSlider
import com.garlero.imagecrop.components.topButtons
import com.garlero.imagecrop.view.ImgCropView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.min

@Composable
fun CropImageScreen(
    bitmap: Bitmap,
    rect: RectF,
    matrix: Matrix,
    onClose: () -> Unit,
    listener: ImageCropMatrixResultListener = ImageCropMatrixResultListener { _, _, _ -> },
) {
    val viewState = remember { mutableStateOf<ImgCropView?>(null) }
    val clipImageDynamicState = remember { mutableStateOf(RectF()) }
    // The starting ratio comes from the incoming rect's width/height; a zero-height rect makes
    // this division Infinity or NaN.
    val selectedRatioState = remember { mutableStateOf(CropRatioPanel.findClosest(rect.width() / rect.height())) }
    val matrixWrapState = remember { mutableStateOf(MatrixWrap(Matrix().apply { set(matrix) }, rect)) }
    val lastSelectedRatioRect = remember { mutableStateOf(RectF().apply { set(rect) }) }
    // snapshotFlow emits the current ratio on start and on every change; each emission copies the
    // live clip rect in place, so Free mode keeps the frame shape from the moment of switching.
    LaunchedEffect(Unit) {
        snapshotFlow { selectedRatioState.value }
            .onEach {
                lastSelectedRatioRect.value.set(clipImageDynamicState.value)
            }.launchIn(this)
    }

    // Free uses the saved frame shape, fixed ratios use their own value, Original uses the bitmap,
    // e.g. 4000x3000 gives 1.333. It recomputes when selectedRatioState changes.
    val aspectRatio = remember {
        derivedStateOf {
            when {
                selectedRatioState.value.isFree -> {
                    with(lastSelectedRatioRect.value) {
                        width() / height()
                    }
                }

                !selectedRatioState.value.isOriginal -> {
                    selectedRatioState.value.aspectRatio
                }

                else -> {
                    with(bitmap) {
                        width.toFloat() / height.toFloat()
                    }
                }
            }
        }
    }
    // Filled by CropContainer's onSizeChanged with the container size in pixels, origin at 0,0.
    val sizeRectState = remember { mutableStateOf(RectF()) }
    Column(
        modifier = Modifier
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        topButtons(
            onClose, matrixWrapState,
            viewState.value, listener,
            sizeRectState.value,
            clipImageDynamicState, {})
        CropContainer(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            bitmap,
            matrixWrapState,
            viewState,
            aspectRatio,
            clipImageDynamicState,
            isFreeAspect = selectedRatioState.value.isFree,
            matrix,
            sizeRectState,
            rect
        )

        // The slider's matrix is copied before it reaches the view, then the wrap call runs
        // against the newly set matrix.
        RotationSlider(matrixWrapState) { matrix ->
            viewState.value?.setImageMatrix(Matrix().apply { set(matrix) })
            viewState.value?.setImageToWrapCropBounds()
        }
        SelectRatioButtons(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
            selected = selectedRatioState
        )
    }
}

@Composable
fun CropContainer(
    modifier: Modifier = Modifier,
    bitmap: Bitmap,
    wrapperState: MutableState<MatrixWrap>,
    viewState: MutableState<ImgCropView?> = remember { mutableStateOf(null) },
    aspectRatio: State<Float>,
    clipState: MutableState<RectF>,
    isFreeAspect: Boolean = false,
    matrix: Matrix,
    sizeRectState: MutableState<RectF>,
    rect: RectF
) {
    // Written by CropFrame and read by the clip shape, so the view is clipped to the frame.
    val cropViewRectState = remember { mutableStateOf(RectF()) }
    val isCalculatedFirstMatrix = remember { mutableStateOf(false) }

    // Keyed on the rect value, so a new shape is created whenever CropFrame stores a rect with
    // different coordinates.
    val shape = remember(cropViewRectState.value) {
        derivedStateOf { CropContainerClipShape(cropViewRectState) }
    }
    Box(
        modifier = modifier
            .onSizeChanged {
                sizeRectState.value = RectF(0F, 0F, it.width.toFloat(), it.height.toFloat())
            },
        contentAlignment = Alignment.TopStart,
    ) {
        AndroidView(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape.value),
            factory = {
                ImgCropView(it).apply {
                    setImageBitmap(bitmap)
                    // The factory runs once and update is empty, so later bitmap arguments are not
                    // pushed into the view.
                    viewState.value = this

                    matrixListener = ImgCropView.MatrixListener { newMatrix ->
                        Log.d("CropFrame", "CropImageScreen: matrix view $newMatrix")
                        // The copy stores a fresh Matrix and a new wrapper, so observers see a
                        // changed value instead of a shared mutable Matrix.
                        wrapperState.value = wrapperState.value.copy(
                            matrix = Matrix().apply { set(newMatrix) }
                        )
                    }
                }
            },
            update = {}
        )
        CropFrame(
            Modifier.fillMaxSize(),
            aspectRatioState = aspectRatio,
            freeAspect = isFreeAspect,
            dynamicCropState = cropViewRectState,
            clipChangeCallBack = { oldRect, newRect, isFirst ->
                if (isFirst) {
                    clipState.value = RectF().apply { set(newRect) }
                    val initRect = rect
                    val initMatrix = matrix
                    // Skips callbacks made before the frame has a measured width.
                    if (newRect.width() > 0) {
                        viewState.value?.setCropRect(newRect)
                        // The flag limits the initial mapping to one run, even if isFirst
                        // callbacks repeat. E.g. initRect 200x100 and newRect 400x200 at (50,80):
                        // scale by 2,2 then shift by 50,80.
                        if (!isCalculatedFirstMatrix.value) {
                            Log.d(
                                "CropFrame",
                                "CALCULATE first: rect: $newRect initRect: $initRect matrix: $initMatrix"
                            )
                            viewState.value?.let {
                                val newCalcMatrix = Matrix().apply {
                                    set(initMatrix)
                                    postScale(
                                        newRect.width().div(initRect.width()),
                                        newRect.height().div(initRect.height())
                                    )
                                    postTranslate(
                                        newRect.left,
                                        newRect.top
                                    )
                                }
                                it.setImageMatrix(newCalcMatrix)
                            }
                            isCalculatedFirstMatrix.value = true
                        }
                        // The wrapper records the view's current matrix and the frame as the
                        // viewport after every measured first callback.
                        wrapperState.value = wrapperState.value.copy(
                            matrix = Matrix().apply { set(viewState.value?.imageMatrix) },
                            viewPort = newRect
                        )
                    }

                } else {
                    if (isCalculatedFirstMatrix.value){
                        // In free aspect the image follows the frame: shift by the centre delta,
                        // then scale about the new centre. E.g. old 100x100 centred at (50,50) and
                        // new 200x100 centred at (100,50) give a shift of +50,0, then a 2x,1x
                        // scale about (100,50).
                        if (isFreeAspect) {
                            viewState.value?.let {
                                val scaleMatrix = Matrix().apply {
                                    set(viewState.value?.imageMatrix)
                                    postTranslate(newRect.centerX() - oldRect.centerX(), newRect.centerY() - oldRect.centerY())
                                    postScale(newRect.width() / oldRect.width(), newRect.height() / oldRect.height(), newRect.centerX(), newRect.centerY())
                                }
                                it.setImageMatrix(scaleMatrix)
                            }
                        }
                        // The clip state is updated only after the first matrix exists, on both
                        // the free and fixed paths.
                        clipState.value = RectF().apply { set(newRect) }
                    } else {
                        // Before the first mapping, the incoming matrix is recentred on the
                        // container and scaled uniformly to fit inside it, less padding on each
                        // side.
                        viewState.value?.let {
                            val newCalcMatrix = Matrix().apply {
                                val sizeRect = sizeRectState.value
                                val initRect = rect
                                set(matrix)
                                postTranslate(sizeRect.centerX() - initRect.centerX(), sizeRect.centerY() - initRect.centerY())
                                // The smaller axis ratio wins so both sides fit. E.g. container
                                // 1000x800, zero padding and initRect 500x200 give min(2, 4) = 2.
                                val targetScale = min((sizeRect.width() - 2 * padding) / initRect.width(), (sizeRect.height() - 2 * padding) / initRect.height())
                                postScale(targetScale, targetScale, sizeRect.centerX(), sizeRect.centerY())
                            }
                            it.setImageMatrix(newCalcMatrix)
                        }
                    }
                }
            }
        )
    }
}

/*
 * Builds the top toolbar and the rotation slider for an image crop screen backed by a uCrop
 * GestureCropImageView. Toolbar rotation and slider rotation both go through getRotatedMatrix,
 * which copies the matrix held in a MatrixWrap state and turns it about the viewport centre to a
 * target angle. The rotate and mirror buttons write their new matrix straight into the view and
 * then call setImageToWrapCropBounds. The slider instead hands its matrix to a caller-supplied
 * receiver. The tick button copies the view's current image matrix and reports it, with the
 * viewport and crop rects, to the result listener.
 */
package com.garlero.imagecrop.components

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.geometry.rotationAngle
import com.garlero.engine.ui.MatrixWrap
import com.garlero.imagecrop.ImageCropMatrixResultListener
import com.garlero.imagecrop.R
import com.ixnerex.commonandroid.R.drawable
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.TopCircleButton
import com.yalantis.ucrop.view.GestureCropImageView

/**
 * The matrix and viewport are read from wrapperState, but every edit is applied to view. The wrap
 * copies made in the click handlers are only used to pass a matrix on; wrapperState itself is
 * never written here.
 */
@Composable
fun topButtons(
    onClose: () -> Unit,
    wrapperState: State<MatrixWrap>,
    view: GestureCropImageView?,
    resultListener: ImageCropMatrixResultListener,
    sizeRect: RectF,
    clipState: State<RectF>,
    onResetClick: () -> Unit,
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A 1dp spacer, followed by the row's 8dp spacing, keeps the close button just off the
            // screen edge.
            Spacer(modifier = Modifier.width(1.dp))
            TopCircleButton(
                modifier = Modifier.size(52.dp),
                iconResId = drawable.ic_close,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent
                ),
                contentColor = Color.White,
                onClick = onClose
            )


            // Each tap asks for the current angle plus 45, so a matrix at 30 degrees is turned to
            // 75. A null matrix counts as 0, and getRotatedMatrix then starts from identity.
            Icon(
                painter = painterResource(id = R.drawable.ic_tool_rotate),
                modifier = Modifier
                    .size(52.dp)
                    .clickable(onClick = {
                        val newMatrixSet = getRotatedMatrix(
                            (wrapperState.value.matrix?.rotationAngle ?: 0f) + 45f,
                            wrapperState.value.matrix,
                            wrapperState.value.viewPort
                        )

                        val wrap = wrapperState.value.copy(matrix = newMatrixSet)
                        view?.imageMatrix = Matrix().also { m -> m.set(wrap.matrix) }
                        view?.setImageToWrapCropBounds()
                    })
                    .padding(12.dp),
                contentDescription = ""
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_toolbar_mirror),
                modifier = Modifier
                    .size(52.dp)
                    .clickable(onClick = {
                        val newMatrixSet =
                            wrapperState.value.matrix?.apply {
                                // postScale runs on the matrix object inside the current
                                // MatrixWrap, not on a copy. Scaling x by -1 about the viewport
                                // centre mirrors horizontally: with centreX 500, x 100 maps to
                                // 900. If the matrix is null, the view receives an identity
                                // matrix.
                                postScale(
                                    -1f,
                                    1f,
                                    wrapperState.value.viewPort.centerX(),
                                    wrapperState.value.viewPort.centerY()
                                )
                            }
                        val wrap =
                            wrapperState.value.copy(
                                matrix = newMatrixSet

                            )
                        view?.imageMatrix = Matrix().also { m -> m.set(wrap.matrix) }
                        view?.setImageToWrapCropBounds()
                    })

                    .padding(12.dp),
                contentDescription = ""
            )
        }
        // weight(1f) makes this row take the remaining width, and End arrangement pushes the tick
        // to the right edge.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TopCircleButton(
                modifier = Modifier.size(36.dp),
                iconResId = drawable.ic_tick,
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                contentColor = Color.White,
                onClick = {
                    view?.imageMatrix?.let {
                        // The view's matrix is deep-copied, so later gestures on the view don't
                        // alter what the listener holds.
                        val result = Matrix()
                        result.set(it)
                        Log.d("CropFrame", "CropImageScreen: matrix result $result")
                        // The listener receives sizeRect as the viewport and the crop rect
                        // clipState holds at tap time. When view is null, nothing is reported.
                        resultListener.onResult(
                            matrix = result,
                            viewPortRect = sizeRect,
                            cropRectInViewPort = clipState.value
                        )
                    }

                }
            )
        }
    }
}


@Composable
fun RotationSlider(state: State<MatrixWrap>, matrixReceiver: (Matrix) -> Unit) {
    // derivedStateOf lets readers recompose only when the computed angle changes, not on every
    // MatrixWrap update. A null matrix reads as 0.
    val angleRead by remember {
        derivedStateOf {
            state.value.matrix?.rotationAngle ?: 0f
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The slider spans -179 to 179 in steps of 1.
        GoodSlider(
            minValue = -179f,
            maxValue = 179f,
            cellPrice = 1f,
            currentValue = angleRead,
            onChanged = remember (state, matrixReceiver) { { angle: Float ->
                val newMatrixSet = getRotatedMatrix(
                    angle,
                    state.value.matrix,
                    state.value.viewPort
                )
                matrixReceiver(newMatrixSet)
            } }
        )
        // toInt truncates toward zero, so -12.7 shows as -12°.
        Text(
            text = "${angleRead.toInt()}°",
            style = MaterialTheme.typography.body2,
        )
    }
}

// Copies the matrix and rotates it around the viewport centre so that its rotation becomes [angle].
private fun getRotatedMatrix(
    angle: Float,
    state: Matrix?,
    viewPort: RectF
) = Matrix().also {
    // set deep-copies the source, so the caller's matrix is left unchanged. A null source yields
    // identity.
    it.set(state)
    // Rotating by the difference lands the matrix on angle instead of adding to it. For example, a
    // current angle of 30 and a target of 75 gives postRotate(45) about the viewport centre.
    it.postRotate(
        angle - it.rotationAngle, viewPort.centerX(),
        viewPort.centerY()
    )
}

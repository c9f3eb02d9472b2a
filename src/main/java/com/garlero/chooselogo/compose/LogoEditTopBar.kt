/*
 * Draws the logo editor's top app bar: a close icon runs onClose, and a tick button applies the
 * edit. On the tick, if a bitmap is loaded, it is clipped through the choose view model. The clip
 * uses the viewport size and matrix from the shared wrap state, plus the edit view model's shape,
 * opacity and progress. onApply then runs whether or not a bitmap was present.
 */
package com.garlero.chooselogo.compose

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garlero.chooselogo.LogoChooseVM
import com.garlero.chooselogo.R
import com.garlero.chooselogo.fragments.ChooseLogoAppearance
import com.garlero.engine.ui.MatrixWrap
import com.ixnerex.commonandroid.ui.components.TopCircleButton

/**
 * Implements the composable function type, so an instance can be passed where composable content
 * is expected. The image, wrap state and view model values are read when the tick is clicked, not
 * when the bar is built.
 */
class LogoEditTopBar(
    private val logoAppearance: ChooseLogoAppearance,
    private val onClose: () -> Unit,
    private val onApply: () -> Unit,
    private val image: State<Bitmap?>,
    private val chooseVM: LogoChooseVM,
    private val wrapState: MutableState<MatrixWrap>,
    private val editVM: LogoEditVM
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        TopAppBar(
            title = {
                com.garlero.chooselogo.compose.LogoEditTitle(logoAppearance)
            },
            navigationIcon = {
                IconButton(onClick = onClose) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Close",
                        tint = logoAppearance.chooseLogoTextColor
                    )
                }
            },
            actions = {
                TopCircleButton(
                    modifier = Modifier
                        .padding(start = 32.dp, end = 12.dp)
                        .size(28.dp),
                    iconResId = R.drawable.ic_tick,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary
                    ),
                    contentColor = Color.White,
                    onClick = {
                        val bitmap = image.value
                        if (bitmap != null) {
                            // Viewport width and height are truncated to whole pixels, so 320.7
                            // becomes 320. A null matrix falls back to a new identity Matrix(),
                            // and a null opacity falls back to 100f.
                            chooseVM.clip(
                                width = wrapState.value.viewPort.width().toInt(),
                                height = wrapState.value.viewPort.height().toInt(),
                                matrix = wrapState.value.matrix ?: Matrix(),
                                shape = editVM.shape.value,
                                opacity = editVM.opacity.value ?: 100f,
                                progress = editVM.progress
                            )
                        }
                        onApply()
                    }
                )
            },
            backgroundColor = logoAppearance.chooseLogoHeaderBG,
            elevation = 0.dp
        )
    }

}

/**
 * The title uses the same appearance text color as the close icon tint, so the two match.
 */
@Composable
fun LogoEditTitle(appearance: ChooseLogoAppearance) {
    Text("Edit logo", color = appearance.chooseLogoTextColor)
}

/*
 * Builds a doodle editing toolbar in Compose over a DoodleState: a brush-size slider, a color list
 * and a row of brush choices between close and apply buttons. DoodleControls reads the state's
 * current values and sends user changes back through its setters. The color list edits a local
 * color state, and a snapshot flow copies that state into the brush. BrushSelectPanel puts one
 * BrushSelectItem per brush into CloseApplyPanel's middle slot, and each item is highlighted by
 * comparing its descriptor with the selected one.
 */
package com.ixnerex.commonandroid.ui.doodle

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.model.GradientColor
import com.garlero.engine.paint.compose.DoodleState
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.ui.components.ColorListContainer
import com.ixnerex.commonandroid.ui.components.GoodSliderTitled
import com.ixnerex.commonandroid.ui.components.TopCircleButton
import com.ixnerex.commonandroid.ui.components.colorWithAlpha
import com.ixnerex.commonandroid.ui.components.rememberColorState
import kotlinx.coroutines.flow.drop

@Composable
fun DoodleControls(
    modifier: Modifier = Modifier,
    state: DoodleState,
    onApply: () -> Unit,
    onCancel: () -> Unit
) {
    // Seeded from the brush's current color at alpha 1f; the color list changes this local state,
    // not DoodleState directly.
    val colorState = rememberColorState(GradientColor(state.colorState.value), 1f)
    // Keyed on Unit, so this runs once when the controls enter composition. It clears the doodle
    // first and then keeps collecting color changes until the controls leave composition.
    LaunchedEffect(Unit) {
        state.clear()
        // skip the initial value so only user changes are applied to the brush
        snapshotFlow { colorState.colorWithAlpha() }
            .drop(1)
            .collect {
                state.setColor(it)
            }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The range is 0.02 to 2 in steps of 0.02. The label multiplies by 100, so 0.5 shows as
        // "50PX" and the minimum shows as "2PX".
        GoodSliderTitled(
            minValue = 0.02f,
            maxValue = 2f,
            cellPrice = 0.02f,
            currentValue = state.brushSizeState.value,
            title = "Brush size",
            mapValue = { "${(it * 100).toInt()}PX" },
            onChanged = { state.setBrushSize(it) }
        )

        // The color picker is turned off, so colors come only from the fixed GradientColor.colors
        // list.
        ColorListContainer(
            modifier = Modifier,
            colors = GradientColor.colors,
            colorState = colorState,
            useColorPicker = false,
        )

        // Apply is enabled only while the state reports an undo step; an empty doodle cannot be
        // applied.
        BrushSelectPanel(
            selectedBrush = state.brushDescriptorState.value,
            onBrushSelected = state::setBrush,
            onClose = onCancel,
            onApply = onApply,
            applyEnabled = state.hasUndoState.value

        )
    }

}

/**
 * Wraps an empty PreviewPanel in MaterialTheme; no doodle controls are placed inside it.
 */
@Composable
private fun previewDoodleControls() {
    MaterialTheme {
        com.ixnerex.commonandroid.ui.preview.PreviewPanel() {
        }
    }
}

/**
 * Lays out a close button, a content slot and an apply button in a row. The slot is a BoxScope, so
 * callers can align their content inside it.
 */
@Composable
fun CloseApplyPanel(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    onApply: () -> Unit,
    applyEnabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TopCircleButton(
            Modifier.size(36.dp),
            R.drawable.ic_close,
            ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            ),
            contentColor = Color.White,
            onClose
        )
        // weight(1f) gives the slot all the width left between the two 36dp buttons.
        Box(
            Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }

        // Tick button filled with the theme's primary color; only this button follows
        // applyEnabled, and close is always clickable.
        TopCircleButton(
            Modifier.size(36.dp),
            R.drawable.ic_tick,
            ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colorScheme.primary
            ),
            contentColor = Color.White,
            onApply,
            enabled = applyEnabled
        )

    }
}

@Composable
fun BrushSelectPanel(
    selectedBrush: DoodleState.BrushDescriptor,
    onBrushSelected: (DoodleState.BrushDescriptor) -> Unit,
    onClose: () -> Unit = {},
    onApply: () -> Unit = {},
    applyEnabled: Boolean = true,
) {
    // Arguments are passed by position as modifier, onClose, onApply, applyEnabled, so reordering
    // them would swap the close and apply actions.
    CloseApplyPanel(
        Modifier.padding(8.dp),
        onClose,
        onApply,
        applyEnabled
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .background(color = Color(0xFF202037), shape = RoundedCornerShape(16.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One item per descriptor. A brush is highlighted only when selectedBrush equals that
            // item's descriptor, so at most one of these five is highlighted.
            BrushSelectItem(
                com.garlero.engine.R.drawable.ic_brush_basic,
                selectedBrush == DoodleState.BrushDescriptor.RADIAL
            ) {
                onBrushSelected(DoodleState.BrushDescriptor.RADIAL)
            }
            BrushSelectItem(
                com.garlero.engine.R.drawable.ic_brush_arrow,
                selectedBrush == DoodleState.BrushDescriptor.ARROW
            ) {
                onBrushSelected(DoodleState.BrushDescriptor.ARROW)
            }
            BrushSelectItem(
                com.garlero.engine.R.drawable.ic_brush_semitransparent,
                selectedBrush == DoodleState.BrushDescriptor.ELLIPTICAL
            ) {
                onBrushSelected(DoodleState.BrushDescriptor.ELLIPTICAL)
            }
            BrushSelectItem(
                com.garlero.engine.R.drawable.ic_brush_neon,
                selectedBrush == DoodleState.BrushDescriptor.NEON
            ) {
                onBrushSelected(DoodleState.BrushDescriptor.NEON)
            }
            BrushSelectItem(
                com.garlero.engine.R.drawable.ic_brush_eraser,
                selectedBrush == DoodleState.BrushDescriptor.ERASER
            ) {
                onBrushSelected(DoodleState.BrushDescriptor.ERASER)
            }
        }
    }
}

@Composable
fun BrushSelectItem(iconResId: Int, isSelected: Boolean, onSelected: () -> Unit) {
    // Modifier order matters. clip comes before clickable and background, so the touch area and
    // the highlight stay circular. Padding is applied last, so it insets the icon within the 28dp
    // circle.
    Box(
        Modifier
            .size(28.dp)
            .clip(CircleShape)
            .clickable { onSelected() }
            .let {
                if (isSelected) it.background(MaterialTheme.colorScheme.primary)
                else it
            }
            .padding(4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The selected icon shrinks to 0.8 over 300 ms, and deselecting animates it back to full
        // size.
        val scale = animateFloatAsState(
            if (isSelected) 0.8f else 1.0f,
            animationSpec = tween(300)
        )
        Icon(
            painterResource(iconResId), null,
            Modifier
                .size(20.dp)
                .graphicsLayer {
                    // Reading scale.value inside graphicsLayer defers the read to the layer phase,
                    // so each animation frame updates only the layer and does not re-run the
                    // surrounding layout.
                    scaleX = scale.value
                    scaleY = scale.value
                },
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}

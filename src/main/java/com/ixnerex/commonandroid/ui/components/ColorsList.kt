/*
 * Composables that show a horizontal row of colour swatches, either solid or two-colour vertical
 * gradients, plus a dialog for picking a custom colour. ColorListContainer holds the
 * solid/gradient toggle and the dialog's visibility flag. It passes the toggle value to ColorList,
 * which filters the given colours to match and lays out its items in a LazyRow. The picker item
 * sets the visibility flag, which composes PickColorDialog, and the dialog's confirm button writes
 * the chosen colour into the same ColorState. Swatch sizes and the corner radius come from
 * LocalColorsListAppearance, so a ColorsListAppearance must be provided above these composables.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.github.skydoves.colorpicker.compose.AlphaSlider
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.ColorPickerController
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import com.garlero.engine.model.GradientColor
import com.ixnerex.commonandroid.R
import com.ixnerex.commonandroid.compose.PreviewPixel

val LocalColorsListAppearance = staticCompositionLocalOf<ColorsListAppearance> { TODO() }

/**
 * Draws one swatch that fills the size the caller gives it, with a rounded border over a solid or
 * gradient fill; content is drawn inside the same Box.
 */
@Composable
private fun CanvasColorItem(
    modifier: Modifier = Modifier,
    color: GradientColor,
    cornerRadius: Dp,
    borderColor: Color = Color.White,
    content: @Composable BoxScope.() -> Unit = { }
) {

    // The clip comes before background so the fill stays inside the rounded corners.
    val modifier = modifier.fillMaxSize()
        .clip(RoundedCornerShape(cornerRadius))
        .let {
            // A gradient runs top to bottom from color to toColor; when toColor is null, Color(0)
            // is fully transparent, so the swatch fades out toward the bottom.
            if (color.isGradient()) {
                it.background(
                    brush = Brush.verticalGradient(listOf(Color(color.color), Color(color.toColor ?: 0))),
                )
            } else {
                it.background(color = Color(color.color))
            }
        }

    // The border uses the same corner radius as the clip so the outline follows the filled shape.
    Box(
        modifier = modifier.border(
            width = 1.dp,
            color = borderColor,
            shape = RoundedCornerShape(cornerRadius)
        ),
        content = content
    )

}

/**
 * A clickable swatch that draws a selection icon over its top-end corner when isSelected is true;
 * noColorIcon is drawn inside the swatch.
 */
@Composable
internal fun ColorItem(
    modifier: Modifier = Modifier,
    color: GradientColor = GradientColor(0xFF0000FF.toInt()),
    borderColor: Color = Color.White,
    isSelected: Boolean = false,
    @DrawableRes iconSelectedResId: Int,
    noColorIcon: @Composable BoxScope.() -> Unit = { },
    onClick: () -> Unit = {},
) {
    // Supplies itemWidth, itemHeight and cornerRadius, so every swatch in a list has the same size
    // and shape.
    val appearance = LocalColorsListAppearance.current
    // The 4dp clip on the clickable box keeps the click indication rounded rather than square.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
    ) {
        // The swatch sits 4dp in from the clickable edge, leaving a margin that the corner icon
        // can overlap.
        Box(modifier = modifier.padding(4.dp)) {
            CanvasColorItem(
                modifier = Modifier.size(appearance.itemWidth, appearance.itemHeight),
                color = color,
                cornerRadius = appearance.cornerRadius,
                borderColor = borderColor,
                content = noColorIcon,
            )
        }



        // Children of a Box stack in call order, so the icon drawn here appears above the swatch.
        if (isSelected) {
            Image(
                painter = painterResource(iconSelectedResId),
                contentDescription = "",
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}


/**
 * Wraps ColorList with an optional solid/gradient toggle button and owns the picker dialog.
 * isGradient starts false, so solid colours are listed first.
 */
@Composable
fun ColorListContainer(
    modifier: Modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
    colors: List<GradientColor>,
    colorState: ColorState,
    useNoColor: Boolean = false,
    useColorPicker: Boolean = true,
    disableGradient: Boolean = false,
    state: LazyListState = rememberLazyListState(),
) {
    val appearance = LocalColorsListAppearance.current
    // Local state only: the toggle is not reported to the caller, and it resets when this
    // composable leaves composition.
    val isGradient = remember { mutableStateOf(false) }
    val showColorPicker = remember { mutableStateOf(false) }
    // Remembered here rather than inside the dialog, so the same controller instance is kept
    // across openings of the dialog.
    val controller = rememberColorPickerController()

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When disableGradient is true there is no toggle, isGradient stays false, and only
        // non-gradient colours are ever listed.
        if (!disableGradient) {
            Button(
                onClick = { isGradient.value = !isGradient.value },
                modifier = Modifier.size(appearance.itemWidth, appearance.itemHeight),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
                contentPadding = PaddingValues(0.dp)
            ) {
                // Tinted primary while gradient mode is on and onBackground otherwise, so the icon
                // shows the current mode.
                Icon(
                    painter = painterResource(id = R.drawable.ic_color_type),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = if (isGradient.value) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground,
                )
            }
            Spacer(Modifier.width(4.dp))
            // A 2dp by 21dp vertical bar that separates the toggle from the swatch list.
            Divider(
                modifier = Modifier
                    .size(2.dp, 21.dp)
                    .align(Alignment.CenterVertically),
                color = MaterialTheme.colors.surface,
                thickness = 2.dp,
                startIndent = 0.dp,
            )
            Spacer(Modifier.width(2.dp))
        }

        // Keyed on the state object, this keeps the same lambda instance across recompositions, so
        // ColorList gets an unchanged parameter.
        val onColorPickClick = remember(showColorPicker) { { showColorPicker.value = true } }
        ColorList(
            colors = colors,
            colorState = colorState,
            useNoColor = useNoColor,
            useColorPicker = useColorPicker,
            isGradient = isGradient.value,
            onColorPickClick = onColorPickClick,
            state = state,
        )
    }

    // Composed outside the Row and only while the flag is true; PickColorDialog clears the flag on
    // dismiss or on confirm, which removes the dialog from composition.
    if (showColorPicker.value) PickColorDialog(showColorPicker, controller, colorState)
}

/**
 * A colour wheel, alpha and brightness sliders, a preview tile and a hex readout, all sharing one
 * controller. Nothing reaches colorState until the confirm button is pressed.
 */
@Composable
internal fun PickColorDialog(
    showColorPickerState: MutableState<Boolean>,
    controller: ColorPickerController,
    colorState: ColorState
) {
    // Text shown in the hex readout only. It starts as "FFFFFF" and resets each time the dialog is
    // composed again.
    val lastEnvelope = remember { mutableStateOf("FFFFFF") }
    // Dismissing only clears the visibility flag; any colour still being picked is discarded.
    Dialog(onDismissRequest = remember(showColorPickerState) { { showColorPickerState.value = false } })
    {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colors.surface)
                .padding(16.dp)
        ) {
            // The sliders and AlphaTile below share this controller, so their changes act on the
            // same selected colour that this wheel reports through onColorChanged.
            HsvColorPicker(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .padding(8.dp),
                controller = controller,
                onColorChanged = { envelope -> lastEnvelope.value = envelope.hexCode },
            )

            Spacer(Modifier.height(8.dp))

            AlphaSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp),
                controller = controller,
                borderRadius = 8.dp,
            )

            Spacer(Modifier.height(12.dp))

            BrightnessSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp),
                controller = controller,
                borderRadius = 8.dp,
            )

            Spacer(Modifier.height(28.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AlphaTile(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    controller = controller,
                )

                Spacer(Modifier.width(16.dp))

                // Read-only with a no-op onValueChange; it shows "#" followed by the latest hex
                // code from the wheel.
                TextField(
                    value = "#${lastEnvelope.value}",
                    onValueChange = {},
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color.Gray, RoundedCornerShape(8.dp)),
                    readOnly = true,
                    textStyle = MaterialTheme.typography.h6.copy(
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = MaterialTheme.colors.onSurface,
                        backgroundColor = Color(0xFF05051D),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    )
                )
                Spacer(Modifier.width(16.dp))


                // Confirm reads controller.selectedColor, not the hex text, converts it to an ARGB
                // Int and stores it as a single-colour GradientColor, so a picked colour is never
                // a gradient. The flag is then cleared to close the dialog.
                Button(
                    onClick = {
                        colorState.setColor(GradientColor(controller.selectedColor.value.toArgb()))
                        showColorPickerState.value = false
                    },
                    modifier = Modifier.size(56.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                    contentPadding = PaddingValues(4.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp,
                        disabledElevation = 0.dp
                    ),
                ) { }
            }
        }
    }
}


/**
 * Emits an optional no-colour item, then an optional picker item, then the swatches, in that
 * order. Clicking a swatch calls setColor on colorState unless onColorClick is replaced.
 */
@Composable
fun ColorList(
    colors: List<GradientColor>,
    colorState: ColorState,
    useNoColor: Boolean = false,
    useColorPicker: Boolean = true,
    isGradient: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(end = 16.dp),
    onColorPickClick: () -> Unit = {},
    onColorClick: (GradientColor) -> Unit = { colorState.setColor(it) },
    state: LazyListState = rememberLazyListState(),
) {
    val appearance = LocalColorsListAppearance.current
    // The caller passes state, so the caller can keep or control the scroll position.
    LazyRow(
        state = state,
        contentPadding = contentPadding
    ) {
        // The fixed keys keep these two leading items identified across recompositions, even when
        // the colour list changes.
        if (useNoColor) item(key = "NoColor") {
            noColorItem(colorState, appearance)
        }
        if (useColorPicker) item(key = "ColorPicker") {
            colorPickerItem(appearance, onColorPickClick)
        }

        // Only colours whose isGradient() matches the mode are listed. For example, with one solid
        // red and one blue-to-green gradient and isGradient false, only red is shown. These items
        // have no keys, so they are identified by position.
        items(colors.filter { it.isGradient() == isGradient }) {
            colorListItem(it, appearance, colorState, onColorClick)
        }
    }
}

/**
 * Preview of the container with a single solid colour and a fresh ColorState.
 */
@PreviewPixel
@Composable
private fun ColorListPreview() {
    Surface {
        ColorListContainer(
            colors = listOf(
                GradientColor(0xFF0000FF.toInt()),
            ), colorState = rememberColorState()
        )
    }
}

/**
 * Previews the dialog on its own under a dark theme with a DarkGray surface. The false flag has no
 * effect because PickColorDialog does not read it to decide whether to show.
 */
@PreviewPixel
@Composable
private fun pickerPrev() {
    MaterialTheme(
        colors = darkColors(
            surface = Color.DarkGray,
        )
    ) {
        Surface {
            PickColorDialog(remember { mutableStateOf(false) }, rememberColorPickerController(), rememberColorState())
        }

    }
}

/*
 * Builds the text-style editing panel. At the top is an alignment toggle and a row of style
 * template previews, then a row of tabs, then the editor for whichever ParamMode is current: fill
 * color, stroke, shadow, canvas background, border or spacing. Each editor writes straight into
 * state objects owned by the caller (ColorState, CanvasState, ShadowState and MutableState
 * values), so edits leave this code through shared state rather than callbacks. The value sliders
 * work on a 0..1 fraction, and the paired linear functions near the top convert each stored value
 * to that fraction and back using the MIN/MAX constants. ColorsContent pairs a color list with an
 * optional opacity slider and is reused by every color tab. TextStyleTemplateItem draws one
 * template as a bold "A" with its fill, shadow and stroke over its background.
 */
package com.garlero.textedit

import android.graphics.Paint
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.garlero.engine.model.GradientColor
import com.garlero.textedit.compositionlocal.LocalTextEditorColors
import com.ixnerex.commonandroid.ui.components.CanvasState
import com.ixnerex.commonandroid.ui.components.ColorListContainer
import com.ixnerex.commonandroid.ui.components.ColorState
import com.ixnerex.commonandroid.ui.components.GoodSlider
import com.ixnerex.commonandroid.ui.components.ShadowState
import com.ixnerex.commonandroid.ui.components.ValueSliderM3
import com.ixnerex.commonandroid.ui.components.colorValue
import com.ixnerex.commonandroid.ui.components.rememberColorState

/**
 * Log tag for the debug line written each time the opacity slider in ColorsContent finishes a
 * change.
 */
private const val TAG = "ColorsContainer"

/**
 * Text size range for the conversions below: a size of 10 maps to fraction 0, and 256 maps to
 * fraction 1.
 */
const val TEXT_SIZE_MIN = 10f
const val TEXT_SIZE_MAX = 256f
/**
 * BORDER_WIDTH_MIN_MAX is the upper bound of the border width, despite its name; widths therefore
 * span 0..10.
 */
const val BORDER_WIDTH_MIN = 0f
const val BORDER_WIDTH_MIN_MAX = 10f
const val STROKE_WIDTH_MIN = 0f
const val STROKE_WIDTH_MIN_MAX = 10f
/**
 * Shadow blur radius spans 0..10 and shadow distance spans 0..20. Both are edited through fraction
 * sliders.
 */
const val BLUR_RADIUS_MIN = 0f
const val BLUR_RADIUS_MAX = 10f
const val BLUR_DISTANCE_MIN = 0f
const val BLUR_DISTANCE_MAX = 20f
/**
 * Canvas radius, height and width have min/max pairs for fraction sliders. The offsets only have a
 * max, which the GoodSlider calls use symmetrically as -max..max.
 */
const val CANVAS_RADIUS_MIN = 0f
const val CANVAS_RADIUS_MAX = 100f
const val CANVAS_HEIGHT_MIN = 0f
const val CANVAS_HEIGHT_MAX = 100f
const val CANVAS_WIDTH_MIN = 0f
const val CANVAS_WIDTH_MAX = 160f
const val CANVAS_OFFSETX_MAX = 300f
const val CANVAS_OFFSETY_MAX = 200f
/**
 * Line spacing is an Int in 0..100. Letter spacing is a Float centered on zero, spanning
 * -0.3..0.3.
 */
const val LINE_SPACING_MIN = 0
const val LINE_SPACING_MAX = 100
const val LETTER_SPACING_MIN = -0.3f
const val LETTER_SPACING_MAX = 0.3f

/**
 * Maps a text size linearly onto 0..1 without clamping, so sizes outside 10..256 give fractions
 * below 0 or above 1. For example, 133 gives (133-10)/246 = 0.5.
 */
fun textSizeToPercent(value:Float):Float{
    return (value- TEXT_SIZE_MIN)/(TEXT_SIZE_MAX- TEXT_SIZE_MIN)
}
/**
 * Inverse of textSizeToPercent: a fraction of 0.5 gives 0.5*246+10 = 133.
 */
fun percentToTextSize(value:Float): Float{
    return value*(TEXT_SIZE_MAX- TEXT_SIZE_MIN)+ TEXT_SIZE_MIN
}
/**
 * The minimum is 0, so this is width/10; a stroke width of 2.5 gives 0.25. The fraction is not
 * clamped.
 */
private fun strokeWidthToPercent(value: Float): Float {
    return (value- STROKE_WIDTH_MIN)/(STROKE_WIDTH_MIN_MAX- STROKE_WIDTH_MIN)
}
/**
 * Inverse of strokeWidthToPercent: 0.25 gives 2.5. It is internal, unlike the forward direction,
 * so other code in the module can turn slider fractions into widths.
 */
internal fun percentToStrokeWidth(value: Float): Float{
    return value * (STROKE_WIDTH_MIN_MAX - STROKE_WIDTH_MIN) + STROKE_WIDTH_MIN
}
/**
 * Same mapping as the stroke width over 0..10; the default border width of 1 gives 0.1.
 */
private fun borderWidthToPercent(value: Float): Float {
    return (value- BORDER_WIDTH_MIN)/(BORDER_WIDTH_MIN_MAX- BORDER_WIDTH_MIN)
}
/**
 * Inverse of borderWidthToPercent: 0.1 gives 1.
 */
internal fun percentToBorderWidth(value: Float): Float{
    return value * (BORDER_WIDTH_MIN_MAX - BORDER_WIDTH_MIN) + BORDER_WIDTH_MIN
}
/**
 * Blur radius to fraction over 0..10; 5 gives 0.5.
 */
private fun blurRadiusToPercent(value: Float): Float {
    return (value- BLUR_RADIUS_MIN)/(BLUR_RADIUS_MAX- BLUR_RADIUS_MIN)
}
/**
 * Fraction to blur radius; 0.5 gives 5.
 */
private fun percentToBlurRadius(value: Float): Float {
    return value * (BLUR_RADIUS_MAX - BLUR_RADIUS_MIN) + BLUR_RADIUS_MIN
}
/**
 * Distance to fraction over 0..20; 5 gives 0.25.
 */
private fun blurDistanceToPercent(value: Float): Float {
    return (value- BLUR_DISTANCE_MIN)/(BLUR_DISTANCE_MAX- BLUR_DISTANCE_MIN)
}
/**
 * Fraction to distance; 0.25 gives 5.
 */
private fun percentToBlurDistance(value: Float): Float{
    return value * (BLUR_DISTANCE_MAX - BLUR_DISTANCE_MIN) + BLUR_DISTANCE_MIN
}
/**
 * Canvas height to fraction over 0..100; 25 gives 0.25.
 */
private fun canvasHeightToPercent(value: Float): Float {
    return (value- CANVAS_HEIGHT_MIN)/(CANVAS_HEIGHT_MAX- CANVAS_HEIGHT_MIN)
}
/**
 * Fraction to canvas height; 0.25 gives 25.
 */
internal fun percentToCanvasHeight(value: Float): Float {
    return value * (CANVAS_HEIGHT_MAX - CANVAS_HEIGHT_MIN) + CANVAS_HEIGHT_MIN
}
/**
 * Canvas width to fraction over 0..160; 40 gives 0.25.
 */
private fun canvasWidthToPercent(value: Float): Float {
    return (value- CANVAS_WIDTH_MIN)/(CANVAS_WIDTH_MAX- CANVAS_WIDTH_MIN)
}
/**
 * Fraction to canvas width; 0.25 gives 40.
 */
internal fun percentToCanvasWidth(value: Float): Float {
    return value * (CANVAS_WIDTH_MAX - CANVAS_WIDTH_MIN) + CANVAS_WIDTH_MIN
}
/**
 * Corner radius to fraction over 0..100; 50 gives 0.5.
 */
private fun canvasRadiusToPercent(value: Float): Float {
    return (value- CANVAS_RADIUS_MIN)/(CANVAS_RADIUS_MAX- CANVAS_RADIUS_MIN)
}
/**
 * Fraction to corner radius; 0.5 gives 50.
 */
internal fun percentToCanvasRadius(value: Float): Float {
    return value * (CANVAS_RADIUS_MAX - CANVAS_RADIUS_MIN) + CANVAS_RADIUS_MIN
}
/**
 * Divides by the span without subtracting LINE_SPACING_MIN. This stays consistent with
 * percentToTextLineSpacing only while that minimum is 0. The default interval of 30 gives 0.3.
 */
private fun lineSpacingToPercent(value: Int): Float {
    return value.toFloat()/(LINE_SPACING_MAX - LINE_SPACING_MIN)
}
/**
 * toInt truncates toward zero, so fractions between whole steps round down: 0.305 gives 30.5,
 * which becomes 30.
 */
internal fun percentToTextLineSpacing(value: Float): Int {
    return  (value *(LINE_SPACING_MAX - LINE_SPACING_MIN) + LINE_SPACING_MIN).toInt()
}
/**
 * The range is symmetric, so a spacing of 0 sits at the middle (0.5), and 0.15 gives
 * (0.15+0.3)/0.6 = 0.75.
 */
private fun letterSpacingToPercent(value: Float): Float {
    return (value - LETTER_SPACING_MIN)/(LETTER_SPACING_MAX - LETTER_SPACING_MIN)
}
/**
 * Inverse of letterSpacingToPercent: 0.75 gives 0.75*0.6-0.3 = 0.15, and 0 gives -0.3.
 */
internal fun percentToTextLetterSpacing(value: Float): Float {
    return value * (LETTER_SPACING_MAX - LETTER_SPACING_MIN) + LETTER_SPACING_MIN
}


/**
 * Every defaulted parameter creates its own remembered state when the caller passes none; edits to
 * that property then stay inside this composable. canvasState and shadowState have no default and
 * must be supplied. When isCurrentFontColor is true, the COLORS and STROKE tabs are not emitted
 * and the mode is moved off any mode that skipForColorsFonts rejects.
 */
@Composable
internal fun StyleContainer(
    modifier: Modifier = Modifier,
    mode: MutableState<ParamMode> = remember { mutableStateOf(ParamMode.COLORS) },
    fillColorState: ColorState = rememberColorState(),
    backGroundColorState: ColorState = rememberColorState(GradientColor(-1)),
    canvasState: CanvasState,
    borderColorState: ColorState = rememberColorState(),
    borderWidthState: MutableState<Float> = remember { mutableStateOf(1f) },
    strokeColorState: ColorState = rememberColorState(),
    strokeWidthState: MutableState<Float> = remember { mutableStateOf(1f) },
    shadowColorState: ColorState = rememberColorState(),
    shadowState : ShadowState,
    lineIntervalState: MutableState<Int> = remember { mutableStateOf(30) },
    letterSpacingState: MutableState<Float> = remember { mutableStateOf(1f) },
    alignState: MutableState<Paint.Align> = remember { mutableStateOf(Paint.Align.LEFT) },
    isCurrentFontColor: Boolean = false
) {
    // Each color tab gets its own list state, remembered here rather than inside the when branch.
    // This keeps each tab's color row at its own scroll position after its content leaves
    // composition on a tab switch.
    val colorsListState = rememberLazyListState()
    val strokeListState = rememberLazyListState()
    val canvasListState = rememberLazyListState()
    val shadowListState = rememberLazyListState()
    val borderListState = rememberLazyListState()

    // State of the tab row, so the one-time effect below can scroll it to the current mode's tab.
    val tabListState = rememberLazyListState()

    // For font colors the first two tabs are hidden, so the tab index is shifted by two
    LaunchedEffect(Unit) {
        // maxOf clamps to item 0, so a mode ordinal below 2 in font mode cannot give a negative
        // index. LaunchedEffect(Unit) runs this once per entry into composition, so later tab
        // changes do not scroll the row.
        tabListState.scrollToItem(
            maxOf(
                0,
                if (isCurrentFontColor) mode.value.ordinal - 2 else mode.value.ordinal
            )
        )
    }
    // Runs during composition. If a hidden mode is selected in font mode, writing CANVAS into the
    // state triggers a recomposition that shows the canvas editor. No editor is drawn for a mode
    // whose tab does not exist.
    if (isCurrentFontColor && mode.value.skipForColorsFonts()) {
        mode.value = ParamMode.CANVAS
    }

    // The whole panel scrolls vertically; the template row and the tab row inside it scroll
    // horizontally on their own.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // Header row holding the alignment toggle, a vertical separator and the template previews.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 16.dp, start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One button cycles the alignment LEFT → CENTER → RIGHT → LEFT. The icon shows the
            // current value, and a tap advances to the next one. selected is not passed, so the
            // icon always uses the onBackground tint.
            when(alignState.value) {
                Paint.Align.LEFT -> alignButton(R.drawable.ic_align_left) {
                    alignState.value = Paint.Align.CENTER
                }
                Paint.Align.CENTER -> alignButton(R.drawable.ic_align_center) {
                    alignState.value = Paint.Align.RIGHT
                }
                Paint.Align.RIGHT -> alignButton(R.drawable.ic_align_right) {
                    alignState.value = Paint.Align.LEFT
                }
            }

            // Gap before the 2dp by 21dp vertical separator between the toggle and the templates.
            Spacer(modifier = Modifier.width(8.dp))
            Divider(
                modifier = Modifier.size(2.dp, 21.dp).align(Alignment.CenterVertically),
                color = MaterialTheme.colors.onBackground,
                thickness = 2.dp
            )

            // weight(1f) lets the template row take the width left over after the toggle and the
            // separator.
            LazyRow(modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 8.dp)) {
                // One lazy item per entry of textStyleTemplates. Each cell is built from its
                // template together with the same color, width and shadow states that the editors
                // below write to, then invoked inside the item.
                textStyleTemplates.forEach { template ->
                    item {
                        TextStyleTemplateCell(template,
                            backGroundColorState,
                            strokeColorState,
                            strokeWidthState,
                            shadowColorState,
                            shadowState,
                            fillColorState,
                            borderColorState).run { invoke() }
                    }
                }
            }
        }

        // Horizontal rule separating the header from the tab row.
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colors.secondary
        )
        Spacer(modifier = Modifier.height(8.dp))


        // Tab row driven by tabListState. Tabs are spaced 8dp apart and padded 8dp on every side.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            state = tabListState
        ) {
            // The first two tab items exist only outside font mode. That is why the initial scroll
            // index shifts and why the mode is corrected above.
            if (isCurrentFontColor.not()) {
                item {
                    ColorsTab(mode).run { invoke() }
                }

                item {
                    StrokeTab(mode).run { invoke() }
                }
            }

            // The shadow, border and spacing tab factories are called with the item scope passed
            // as an argument, while the other tabs are invoked through run.
            item {
                ShadowTabItem(mode)(this)
            }

            item {
                CanvasTab(mode).run { invoke() }
            }

            item {
                BorderTabItem(mode)(this)
            }

            item {
                SpacingTabItem(mode)(this)
            }
        }

        Spacer(modifier = Modifier.height(6.dp))


        // The editor shown depends on mode.value. Reading it here recomposes this box whenever a
        // tab changes the mode.
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            when(mode.value) {
                // Fill color editor: there is no "no color" choice, gradients are disabled, and
                // the opacity slider is shown through ColorsContent's default showOpacity.
                ParamMode.COLORS -> {
                    ColorsContent(
                        colorState = fillColorState,
                        useNoColor = false,
                        disableGradient = true,
                        state = colorsListState)
                }

                // Stroke editor: the stroke color list allows "no color" and has no opacity
                // slider.
                ParamMode.STROKE -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        ColorsContent(
                            colorState = strokeColorState,
                            useNoColor = true,
                            showOpacity = false,
                            state = strokeListState)

                        // The width slider is hidden while the stroke has no color;
                        // strokeWidthState keeps its last value in the meantime.
                        if(!strokeColorState.color.isNoColor()) {
                            Spacer(modifier = Modifier.height(16.dp))

                            // The slider starts at the current width as a fraction, e.g. 1 becomes
                            // 0.1. The state is written only from onValueChangeFinished, converted
                            // back to a width.
                            ValueSliderM3(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                startValue = strokeWidthToPercent(strokeWidthState.value),
                                label = stringResource(com.ixnerex.localize.R.string.stroke_width),
                                labelValue = StrokeWidthLabel,
                                onValueChangeFinished = {
                                    strokeWidthState.value = percentToStrokeWidth(it)
                                })
                        }

                    }
                }

                // Spacing editor: two fraction sliders and no color list.
                ParamMode.SPACING -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Line interval slider: the default 30 starts at 0.3, and a finished value
                        // of 0.45 stores 45.
                        ValueSliderM3(
                            modifier = Modifier.fillMaxWidth(),
                            startValue = lineSpacingToPercent(lineIntervalState.value),
                            label = stringResource(com.ixnerex.localize.R.string.line_spacing),
                            labelValue = LineSpacingLabel,
                            onValueChangeFinished = {
                                lineIntervalState.value = percentToTextLineSpacing(it)
                            }
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        // Letter spacing slider: a finished value of 0.5 stores 0, and 1 stores
                        // 0.3.
                        ValueSliderM3(
                            modifier = Modifier.fillMaxWidth(),
                            startValue = letterSpacingToPercent(letterSpacingState.value),
                            label = stringResource(com.ixnerex.localize.R.string.letter_spacing),
                            labelValue = LetterSpacingLabel,
                            onValueChangeFinished = {
                                letterSpacingState.value = percentToTextLetterSpacing(it)
                            }
                        )
                    }
                }

                // Shadow editor: the opacity slider is shown only once a shadow color other than
                // "no color" is chosen.
                ParamMode.SHADOW -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        ColorsContent(
                            colorState = shadowColorState,
                            useNoColor = true,
                            showOpacity = !shadowColorState.color.isNoColor(),
                            state = shadowListState)

                        // Blur, distance and angle controls appear only while the shadow has a
                        // color. Their values stay in shadowState while hidden.
                        if(!shadowColorState.color.isNoColor()) {
                            // Blur radius slider over 0..10; a finished fraction of 0.5 stores a
                            // radius of 5.
                            ValueSliderM3(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                startValue = blurRadiusToPercent(shadowState.blurRadius),
                                label = stringResource(com.ixnerex.localize.R.string.blur),
                                labelValue = PercentLabelFirst,
                                onValueChangeFinished = {
                                    shadowState.blurRadius = percentToBlurRadius(it)
                                })

                            // Distance slider over 0..20; a finished fraction of 0.25 stores a
                            // distance of 5.
                            ValueSliderM3(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                startValue = blurDistanceToPercent(shadowState.distance),
                                label = stringResource(com.ixnerex.localize.R.string.tool_distance),
                                labelValue = PercentLabelSecond,
                                onValueChangeFinished = {
                                    shadowState.distance = percentToBlurDistance(it)
                                })

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The angle is edited in real degrees from -179 to 179, not as a
                                // fraction. onChanged writes every reported value straight into
                                // shadowState.angle.
                                GoodSlider(
                                    minValue = -179f,
                                    maxValue = 179f,
                                    cellPrice = 4f,
                                    currentValue = shadowState.angle,
                                    onChanged = { shadowState.angle = it }
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                // The label shows the angle truncated toward zero, so -12.7 reads
                                // as -12°.
                                Text(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    text = stringResource(com.ixnerex.localize.R.string.tool_angle) + ": ${shadowState.angle.toInt()}°",
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colors.onBackground
                                )
                            }

                            Spacer(modifier = Modifier.height(16.dp))
                        }

                    }
                }

                // Canvas editor: a background color with "no color" allowed; the shape and offset
                // controls appear only while a color is chosen.
                ParamMode.CANVAS -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        ColorsContent(
                            colorState = backGroundColorState,
                            useNoColor = true,
                            showOpacity = !backGroundColorState.color.isNoColor(),
                            state = canvasListState)

                        if(!backGroundColorState.color.isNoColor()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // Corner radius slider over 0..100; a finished fraction of 0.5 stores
                            // 50.
                            ValueSliderM3(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                startValue = canvasRadiusToPercent(canvasState.cornerRadius),
                                label = stringResource(com.ixnerex.localize.R.string.corner_radius),
                                labelValue = CanvasRadiusLabel,
                                onValueChangeFinished = {
                                    canvasState.cornerRadius = percentToCanvasRadius(it)
                                })

                            // Height slider over 0..100; a finished fraction of 0.25 stores 25.
                            ValueSliderM3(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                startValue = canvasHeightToPercent(canvasState.height),
                                label = stringResource(com.ixnerex.localize.R.string.height),
                                labelValue = CanvasHeightLabel,
                                onValueChangeFinished = {
                                    canvasState.height = percentToCanvasHeight(it)
                                })

                            // Width slider over 0..160; a finished fraction of 0.25 stores 40.
                            ValueSliderM3(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                                startValue = canvasWidthToPercent(canvasState.width),
                                label = stringResource(com.ixnerex.localize.R.string.width),
                                labelValue = CanvasWidthLabel,
                                onValueChangeFinished = {
                                    canvasState.width = percentToCanvasWidth(it)
                                })

                            Spacer(modifier = Modifier.height(4.dp))
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The vertical offset is edited directly in units from -200 to 200
                                // and written on every change. The label below truncates it to an
                                // Int.
                                GoodSlider(
                                    minValue = -CANVAS_OFFSETY_MAX,
                                    maxValue = CANVAS_OFFSETY_MAX,
                                    cellPrice = 4f,
                                    currentValue = canvasState.offsetY,
                                    onChanged = { canvasState.offsetY = it }
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    text = stringResource(com.ixnerex.localize.R.string.tool_offsety) + ": ${canvasState.offsetY.toInt()}",
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colors.onBackground
                                )
                            }

                            Spacer(modifier = Modifier.height(4.dp))
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(8.dp))
                                // The horizontal offset works the same way over -300 to 300,
                                // written into canvasState.offsetX.
                                GoodSlider(
                                    minValue = -CANVAS_OFFSETX_MAX,
                                    maxValue = CANVAS_OFFSETX_MAX,
                                    cellPrice = 4f,
                                    currentValue = canvasState.offsetX,
                                    onChanged = { canvasState.offsetX = it }
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    modifier = Modifier.align(Alignment.CenterHorizontally),
                                    text = stringResource(com.ixnerex.localize.R.string.tool_offsetx) + ": ${canvasState.offsetX.toInt()}",
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colors.onBackground
                                )
                            }

                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }

                // Border editor: a border color list with "no color" allowed, and opacity shown
                // only once a color is set.
                ParamMode.BORDER -> {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        ColorsContent(
                            colorState = borderColorState,
                            useNoColor = true,
                            showOpacity = !borderColorState.color.isNoColor(),
                            state = borderListState)

                        if(!borderColorState.color.isNoColor()) {
                            // Width slider over 0..10; the default width of 1 starts at 0.1, and a
                            // finished fraction of 0.3 stores 3.
                            ValueSliderM3(
                                modifier = Modifier
                                    .fillMaxWidth(1f)
                                    .padding(horizontal = 8.dp),
                                startValue = borderWidthToPercent(borderWidthState.value),
                                label = stringResource(com.ixnerex.localize.R.string.width),
                                labelValue = BorderWidthLabel,
                                onValueChangeFinished = {
                                    borderWidthState.value = percentToBorderWidth(it)
                                })
                        }
                    }
                }

                else -> {}
            }




        }
    }


}

/**
 * Draws one template preview. It is declared on BoxScope so the selection mark at the end can
 * align to the top-right of the caller's Box, outside the inner clipped box. The preview uses the
 * template's background color, or the theme's secondary color when that background is "no color".
 * It shows a cancel icon when the font color is "no color", and otherwise a bold "A" with the
 * template's fill, shadow and stroke.
 */
@Composable
internal fun BoxScope.TextStyleTemplateItem(
    modifier: Modifier = Modifier,
    template: TextStyleTemplate,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // The border color of the preview tiles comes from the editor's composition-local color set.
    val textEditorColors = LocalTextEditorColors.current
    // The clip follows the border, so the background and click ripple stay inside the rounded 10dp
    // corners.
    Box(modifier = modifier
        .padding(4.dp)
        .border(
            1.dp,
            textEditorColors.textStylesBorderColor,
            RoundedCornerShape(10.dp)
        )
        .clip(RoundedCornerShape(10.dp))
        .background(template.backgroundColor.takeIf { it.color != GradientColor.noColor }?.let {
            // A background with a real color is converted through colorValue().
            Color(
                it.colorValue()
            )
        }
            ?: MaterialTheme.colors.secondary)
        .clickable { onClick() }){
        // A template without a font color shows only a centered cancel image, with no letter.
        if(template.fontColor.color == GradientColor.noColor) {
            Image(
                painter = painterResource(R.drawable.ic_cancel),
                contentDescription = "no color",
                modifier = Modifier.align(Alignment.Center)
            )
        }
        else{
            // remember has no keys, so the offset is computed once from the template's shadow
            // distance and angle when this item enters composition.
            val shadowOffset by remember {
                derivedStateOf {
                    calculateShadowOffset(
                        template.shadowDistance,
                        template.shadowAngle)
                }
            }
            // The fill letter: color is Unspecified so the style's color applies. A shadow is
            // attached only when the shadow color is not "no color", using the template's blur and
            // the offset above.
            Text(
                "A",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Unspecified,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle.Default.copy(color = Color(template.fontColor.colorValue()),
                    shadow = template.shadowColor.color.takeIf { it != GradientColor.noColor }?.let {
                        Shadow(
                            color = Color(it.color),
                            offset = shadowOffset,
                            blurRadius = template.shadowBlur
                        )
                    }
                )
            )
            // When the template has a stroke color, a second "A" of the same size and weight is
            // drawn on top (zIndex 1) as an outline, at the template's stroke width, with round
            // caps and miter joins.
            template.strokeColor.color.takeIf { it != GradientColor.noColor }?.let {
                Text(
                    "A",
                    modifier = Modifier.align(Alignment.Center).zIndex(1f),
                    color = Color.Unspecified,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    style = LocalTextStyle.current.copy(
                        color = Color(it.color),
                        drawStyle = Stroke(
                            width = template.strokeWidth,
                            miter = 0f,
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Miter,
                            pathEffect = PathEffect.cornerPathEffect(0f)
                        )
                    )
                )
            }

        }
    }

    // The selection mark sits in the caller's box scope, so the inner box's clip does not cut it
    // off.
    if(selected) {
        Image(
            painter = painterResource(R.drawable.ic_selected_item),
            contentDescription = "",
            modifier = Modifier.align(Alignment.TopEnd))
    }
}

/**
 * Square 36dp outlined button with a transparent background. The Icon sets its own tint (primary
 * when selected, onBackground otherwise), so the transparent content color does not hide it.
 */
@Composable
private fun alignButton(iconId: Int, selected: Boolean = false, onClick: () -> Unit = {}) {

    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.size(36.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = Color.Transparent
        ),
        contentPadding = PaddingValues(8.dp)
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = "icon",
            tint = if (selected) MaterialTheme.colors.primary
            else MaterialTheme.colors.onBackground
        )
    }
}

/**
 * Shared color picker for every color tab: it offers the list of GradientColor.colors, bound to
 * colorState. Callers pass their own list state to keep the scroll position; otherwise a fresh
 * state is remembered here.
 */
@Composable
fun ColorsContent(
    modifier: Modifier = Modifier,
    colorState: ColorState,
    useNoColor: Boolean = false,
    showOpacity: Boolean = true,
    disableGradient: Boolean = false,
    state: LazyListState = rememberLazyListState()
) {
    Column(modifier = modifier.fillMaxWidth()) {
        ColorListContainer(
            colors = GradientColor.colors,
            colorState = colorState,
            useNoColor = useNoColor,
            disableGradient = disableGradient,
            state = state
        )

        // The opacity slider passes colorState.opacity in and out unconverted, so the opacity is
        // stored in the slider's own fraction scale. Each finished change is also written to the
        // debug log.
        if(showOpacity) {
            Spacer(modifier = Modifier.height(16.dp))
            ValueSliderM3(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 8.dp),
                startValue = colorState.opacity,
                label = stringResource(com.ixnerex.localize.R.string.opacity),
                labelValue = PercentLabel,
                onValueChangeFinished = {
                    colorState.opacity = it
                    Log.d(TAG, "ColorsContainer progress: $it")
                })
        }
    }


}

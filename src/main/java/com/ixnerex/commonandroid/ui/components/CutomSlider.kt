/*
 * Compose slider widgets: the range-based ValueSlider converts an absolute value into a 0..1
 * fraction and wraps its callbacks so they convert fractions back, then delegates to the
 * fraction-based ValueSlider. That one stacks CustomSlider, a custom-drawn rounded track that
 * reads horizontal drags, under a centred row of arrows, optional icon and title, colored from
 * LocalSliderAppearance. None of them keep the slider position as their own state: the fill is
 * drawn from the value passed in, so a caller must feed the reported value back in for the track
 * to move. ValueSliderM3 is a separate Material3 Slider with a label row above it.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.R
import kotlinx.coroutines.coroutineScope

/**
 * Preview showing the range-based slider, the fraction-based slider with default arguments, and
 * the Material3 variant.
 */
@Composable
@Preview
private fun sliderPreview() {
    Surface {
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(50.dp)
        ) {
            // Range-based overload: 0..100 with current value 5 becomes a fill fraction of 0.05.
            ValueSlider(
                minValue = 0f,
                maxValue = 100f,
                currentValue = 5f,
                title = "Levels",
                iconRes = android.R.drawable.ic_menu_camera
            )

            ValueSlider(Modifier.padding(top = 10.dp)) {
                "$it"
            }

            ValueSliderM3(
                modifier = Modifier
                    .padding(top = 10.dp),
                label = "Levels"
            ) {
                "$it"
            }
        }

    }


}


/**
 * Slider working on a value between [minValue] and [maxValue], mapped onto the
 * percentage based [ValueSlider].
 */
@Composable
fun ValueSlider(
    modifier: Modifier = Modifier,
    minValue: Float = 0f,
    maxValue: Float = 0f,
    currentValue : Float = minValue + (maxValue - minValue) / 2,
    title: String = "Slider",
    @DrawableRes iconRes: Int? = null,
    valueTransform: ((Float) -> String?)? = null,
    onValueChanged: (Float) -> Unit = {}
) {

    // position of the value within the 0..1 range of the underlying slider
    val state = (currentValue - minValue)/ (maxValue - minValue)

    // Remembered per range and transform, so the label text is computed from the absolute value,
    // e.g. fraction 0.05 on 0..100 gives 0.05 * 100 + 0 = 5; a missing transform or null result
    // yields an empty string.
    val valueTransformAdapted = remember(minValue, maxValue, valueTransform){
        { perc: Float ->
            valueTransform?.invoke(perc * (maxValue - minValue) + minValue) ?: ""

        }
    }

    // Same fraction-to-absolute mapping for changes, so a drag to 0.5 on 0..100 reports 50.
    val adaptOnValueChanged = remember(minValue, maxValue, onValueChanged){
        { perc: Float ->
            onValueChanged (perc * (maxValue - minValue) + minValue)
        }
    }

    // Passed positionally, so the argument order must match the fraction-based overload's
    // parameters.
    ValueSlider(modifier, state , title, iconRes, valueTransformAdapted, adaptOnValueChanged)
}



@Composable
fun ValueSlider(
    modifier: Modifier = Modifier,
    value : Float = 0.5f,
    title : String = "Slider",
    @DrawableRes iconRes: Int? = null,
    valueTransform : ((Float) -> String?)?= null,
    onValueChanged: (Float) -> Unit = {}
) {
    // Colors come from the nearest provided appearance, falling back to DefaultSliderAppearance.
    val appearance = LocalSliderAppearance.current


    val rightArrow = R.drawable.ic_slider_right_arrow
    val leftArrow = R.drawable.ic_slider_left_arrow


    // always calls the latest onValueChanged from the slider callback
    val sliderChange = rememberUpdatedState(newValue = onValueChanged)

    // Value text derived from the incoming fraction; with no transform or a null result no value
    // text is drawn.
    var currentValue = valueTransform?.invoke(value)

    // The track fills this box, which is at least 120dp by 36dp, and the labels are drawn on top
    // of it.
    Box(modifier = modifier
        .defaultMinSize(minWidth = 120.dp, minHeight = 36.dp)) {
        // The callback is rebuilt on each recomposition but reaches the caller through the
        // updated-state holder, so it never invokes an outdated onValueChanged.
        CustomSlider(
            modifier = Modifier.matchParentSize(),
            progress = value,
            activeColor = appearance.sliderActiveColor,
            backColor = appearance.sliderBackgroundColor,
            borderColor = appearance.sliderBorderColor,
            onValueChanged = {value ->
                currentValue = valueTransform?.invoke(value)
                sliderChange.value.invoke(value)
                             },
        )

        val iconColor = appearance.sliderContentColor

        // Makes the title and value text use the same content color as the icons.
        ProvideTextStyle(value = TextStyle(color = iconColor)) {
            Row(
                modifier =  Modifier.align(Alignment.Center)
                    ,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(id = leftArrow),contentDescription = "", tint = iconColor)

                Spacer(modifier = Modifier.width(3.dp))

                // The middle icon is optional; the two arrows are always shown.
                iconRes?.let { idRes ->
                    Icon(painter = painterResource(id = idRes),contentDescription = "" , tint  = iconColor)
                }

                Spacer(modifier = Modifier.width(3.dp))

                Text(title,textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.width(4.dp))

                Icon(painter = painterResource(id = rightArrow),contentDescription = "", tint = iconColor)

            }

            // Aligned to the box's end with 32dp of end padding, independent of the centred row.
            currentValue?.let {
                Text(text =it, modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 32.dp) )
            }

        }

    }

}


/**
 * Static local: providing a different appearance recomposes the whole subtree that reads it rather
 * than only the readers.
 */
val LocalSliderAppearance = staticCompositionLocalOf<SliderAppearance> { DefaultSliderAppearance() }


/**
 * Standalone Material3 variant; the slider uses its default 0..1 range, so startValue is expected
 * in that range.
 */
@Composable
fun ValueSliderM3(modifier: Modifier = Modifier, startValue : Float = .5f,label : String? = null, labelValue : ((Float) -> String?)?= null, onValueChangeFinished: (Float) -> Unit = {}) {
    // Label text for the value shown at the right of the header row; empty when labelValue is
    // absent or returns null.
    var currentValue = labelValue?.invoke(startValue)

    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label ?: "",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            // Weighted spacer pushes the value text to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = currentValue ?: "",
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )

        }
        Spacer(modifier = Modifier.height(4.dp))

        // onValueChangeFinished is invoked on every change the slider reports, with the new value,
        // not only when dragging stops.
        Slider(
            value = startValue,
            onValueChange = {newValue->
                currentValue = labelValue?.invoke(newValue)
                onValueChangeFinished(newValue)
            },



            modifier = Modifier.height(20.dp),
            colors = SliderDefaults.colors(
                activeTrackColor = MaterialTheme.colors.primary,
                inactiveTrackColor = MaterialTheme.colors.secondary,
            ),
            thumb = {
                SliderDefaults.Thumb(interactionSource = remember { MutableInteractionSource() })
            }
        )


    }


}

/**
 * Rounded slider track filled up to [progress], reporting touches through [onValueChanged].
 */
@Composable
private fun CustomSlider(
    modifier: Modifier = Modifier,
    @FloatRange(from = 0.0, to = 1.0) progress: Float = 0.5f,
    activeColor: Color = MaterialTheme.colors.primary,
    backColor: Color = MaterialTheme.colors.background,
    // optional border color
    borderColor: Color? = null,
    onValueChanged: (Float)-> Unit = {}
){

    // Track width in pixels, captured when gesture handling starts and used to turn drag positions
    // into fractions.
    var width by remember {
        mutableStateOf(0f)
    }


  // Remembered per onValueChanged, so a new callback gives a new handler and pointerInput restarts
  // gesture detection with it.
  val draggedHandler = remember<suspend PointerInputScope.() -> Unit>(onValueChanged){

        {
            coroutineScope{
                // size here is the pointer input area's size in pixels, taken once at the start of
                // the gesture scope.
                width = size.width.toFloat()

                // Only horizontal drags report values; a plain tap does not. Example: width 200px,
                // x 50 gives 0.25, and x -10 is clamped to 0.
                detectHorizontalDragGestures { change, _ ->
                    onValueChanged((change.position.x / width).coerceIn(0f, 1f))
                }
            }
        }


    }


    Box(
        modifier = modifier,
    ){
        // Touches are handled on this inner box, while drawing happens in the Spacer inside it.
        Box(modifier = Modifier
            .matchParentSize()
            .pointerInput(Unit, draggedHandler),) {


            // Draw block is remembered per colors and progress, so drawWithCache rebuilds its
            // cache only when one of them changes.
            val startDraw = remember<CacheDrawScope.() -> DrawResult>(backColor,progress, borderColor, activeColor){
                {
                    // Half the height as radius gives the track fully rounded ends.
                    val cornerRadius = CornerRadius(size.height / 2)

                    // Painted in order: background, then the active fill, then the border on top;
                    // with width 300px and progress 0.4 the fill is 120px wide.
                    onDrawBehind {
                        drawRoundRect(color = backColor, cornerRadius = cornerRadius)
                        drawRoundRect(
                            color = activeColor,
                            size = Size(size.width * progress, size.height),
                            cornerRadius = cornerRadius
                        )
                        // Border is a 1dp stroke over the full track and is skipped when no border
                        // color is given.
                        borderColor?.let {
                            drawRoundRect(color = it, cornerRadius = cornerRadius, style = Stroke(width = 1.dp.toPx()))
                        }
                    }

                }
            }


            // Fills the box so the drawing covers the same area that receives touches.
            Spacer(modifier = Modifier
                .matchParentSize()
                .drawWithCache( startDraw ) )

        }



    }


}

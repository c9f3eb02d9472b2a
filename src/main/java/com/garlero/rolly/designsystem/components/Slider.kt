package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Created once and shared; uses the default locale at load time, and zero fraction digits rounds
 * 0.425 to "42%" or "43%" by its rounding mode.
 */
private val percentFormatter = NumberFormat.getPercentInstance().apply {
    maximumFractionDigits = 0
}

/**
 * Composable function for displaying the Slider
 *
 * @param value             The [value] of the percentage
 * @param onValueChange     The value change event is being called
 * @param modifier          The modifier to be applied to the column
 * @param title             The title text, shown only when not blank
 * @param description       The description text shown below the slider
 * @param valueRange        The [valueRange] of the slider
 */
@Composable
fun RollySlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    title: String = "",
    description: String = "",
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (!title.isBlank()) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Medium
                )
            }

            // Pushes the percentage to the row's end whether or not a title is shown.
            Spacer(Modifier.weight(1f))

            // The label treats value as a fraction of one, so 0.42f reads "42%"; a valueRange
            // other than 0f..1f makes the label disagree with the track, e.g. 50f shows "5,000%".
            Text(
                text = percentFormatter.format(value),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Medium
            )
        }

        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            valueRange = valueRange,
        )

        // Always emitted, even when description is empty, so an empty Text still takes its place
        // below the slider.
        Text(
            text = description,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

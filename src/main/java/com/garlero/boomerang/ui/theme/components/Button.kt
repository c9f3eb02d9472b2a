/*
 * Two composable overloads draw a 48.dp-tall rounded, clickable button using the
 * boomerangGradientBackground modifier. The text-and-icon overload fills the slot of the
 * content-slot overload with a centred Row, so both share one shape, height and click handling.
 */
package com.garlero.boomerang.ui.theme.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Slot-based form: the caller supplies any content, which is centred inside the button.
 */
@Composable
fun BoomerangGradientButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},

    content: @Composable BoxScope.() -> Unit,
) {
    // Modifiers apply in order, so clipping first keeps the later background and click ripple
    // inside the rounded shape.
    Box (
        modifier = modifier
            .clip(RoundedCornerShape(size = 48.dp))
            .height(48.dp)
            .boomerangGradientBackground()
            .clickable(
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Runs in BoxScope, so the content can use align against the 48.dp box.
        content()
    }
}

/**
 * Convenience form: white bold 15.sp label with optional drawable resource ids for the icons on
 * each side.
 */
@Composable
fun BoomerangGradientButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String = "",
    startIcon: Int? = null,
    endIcon: Int? = null,
) {
    // Passes modifier and onClick straight through, so sizing and clicks behave the same as in the
    // slot form.
    BoomerangGradientButton(
        modifier = modifier,
        onClick = onClick
    ) {
        Row (
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null id skips the icon. Otherwise painterResource loads it and 10.dp end padding
            // separates it from the label.
            startIcon?.let { startIcon ->
                Icon(
                    painter = painterResource(startIcon),
                    contentDescription = "icon",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 10.dp),
                    tint = Color.White
                )
            }
            // Drawn even when text is the empty default, leaving an icon-only button.
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // Mirrors the start icon, with the padding moved to its start side.
            endIcon?.let { endIcon ->
                Icon(
                    painter = painterResource(endIcon),
                    contentDescription = "icon",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 10.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/*
 * Wraps Material Button in three preset styles. TemplateItemButton and TopCircleButton each show
 * one drawable-resource icon with fixed sizing and colours. GradientButton paints its fill through
 * a clipped modifier and leaves the Button's own background transparent so that fill shows
 * through. The functions share no state, and each passes its onClick to Button unchanged.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun TemplateItemButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    onClick: () -> Unit = {}
) {
    // The 30x22 dp size with zero content padding leaves room for the 18 dp icon. The fill is the
    // theme background at half alpha.
    Button(
        onClick = onClick,
        modifier = modifier.size(30.dp, 22.dp),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.background.copy(.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Size comes before padding, so the 18 dp box keeps 2 dp of inset on each side and the
        // icon is drawn within 14 dp.
        Icon(
            painter = painterResource(icon),
            contentDescription = "TemplateItemButton",
            modifier = Modifier
                .size(18.dp)
                .padding(2.dp),
            tint = MaterialTheme.colors.onSurface
        )
    }
}

@Composable
fun TopCircleButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int = android.R.drawable.ic_menu_preferences,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Gray.copy(0.6f)
    ),
    contentColor: Color = MaterialTheme.colors.primary,
    onClick: () -> Unit = { },
    enabled: Boolean = true,
) {
    // All five elevation values are zero, so the circle casts no shadow in any press, hover or
    // focus state.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = colors,
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        contentPadding = PaddingValues(6.dp)
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "top button",
            tint = contentColor
        )
    }
}

@Composable
fun GradientButton(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit = {},
    gradientColors: List<Color>,
    enabled: Boolean = true,
    gradientDegrees: Float,
    content: @Composable RowScope.() -> Unit,
) {
    // gradientColors must not be empty. One colour becomes a plain background, two or more become
    // the angled gradient, and an empty list throws IndexOutOfBoundsException at
    // gradientColors[0].
    val modifierReal = modifier
        .then(
            if (gradientColors.size > 1) {
                // Clipping before painting keeps the gradient inside the shape's corners.
                Modifier.clip(shape).angledGradientBackground(colors = gradientColors, degrees = gradientDegrees)
            } else {
                Modifier.clip(shape).background(gradientColors[0])
            }
        )
    // Solid single-colour buttons get zero elevation, while gradient buttons keep the default.
    // When disabled, the background becomes white at 0.3 alpha.
    Button(
        onClick = { onClick() },
        modifier = modifierReal,
        shape = shape,
        elevation = if (gradientColors.size > 1) ButtonDefaults.elevation() else ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            disabledBackgroundColor = Color.White.copy(alpha = 0.3F)
        ),
        contentPadding = contentPadding,
        content = { content() },
        enabled = enabled
    )
}

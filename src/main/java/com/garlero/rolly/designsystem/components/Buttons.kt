/*
 * Compose buttons for the design system: a bare tappable icon, a titled button with an optional
 * leading or trailing icon, and a square icon-only button. The titled and icon-only variants both
 * delegate to the content-slot RollyButton. That base maps a RollyButtonStyle to Material3 colors
 * and fixes a 54dp height and a 40dp corner radius around a caller-supplied row. RollyIconButton
 * derives its icon tint from the same style, so style changes may need edits in both places.
 */
package com.garlero.rolly.designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.rolly.designsystem.PreviewPixel

/**
 * Clipping before clickable keeps the ripple inside a circle. The padding comes after clickable,
 * so the 4dp border is part of the touch target. A null contentDescription marks the icon as
 * decorative for accessibility.
 */
@Composable
fun IconButton(@DrawableRes iconRes: Int, tint: Color = LocalContentColor.current, onClick: () -> Unit) {
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(4.dp),
        tint = tint
    )
}

@Composable
fun RollyButton(
    modifier: Modifier = Modifier,
    title: String = "",
    iconPainter: Painter? = null,
    iconStart: Boolean = false,
    enabled: Boolean = true,
    style: RollyButtonStyle = RollyButtonStyle.Primary,
    onClick: () -> Unit = {},
) {
    // The trailing lambda resolves to the content-slot overload below; contentPadding keeps its
    // default there.
    RollyButton(modifier, onClick, enabled, style) {
        // A null iconPainter renders only the title, whatever iconStart says. When iconStart is
        // true the icon sits before the text with 10dp on its end side.
        if (iconStart) {
            if (iconPainter != null) {
                Icon(
                    painter = iconPainter,
                    contentDescription = "",
                    modifier = Modifier.padding(end = 10.dp)
                )
            }
        }
        // An empty title still emits a Text, so an icon-only use keeps the text slot in the row.
        Text(
            text = title,
            style = MaterialTheme.typography.headlineMedium.copy(fontSize = 18.sp),
            fontWeight = FontWeight.Medium
        )
        // This mirrors the leading case: the icon follows the text with 10dp on its start side.
        if (!iconStart) {
            if (iconPainter != null) {
                Icon(
                    painter = iconPainter,
                    contentDescription = "",
                    modifier = Modifier.padding(start = 10.dp)
                )
            }
        }
    }
}

@Composable
fun RollyIconButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    style: RollyButtonStyle = RollyButtonStyle.Primary,
) {
    // size(54.dp) makes the button square, which matches the base's height(54.dp). Reducing
    // contentPadding to 8dp leaves room for the icon inside that square.
    RollyButton(
        modifier = modifier.size(54.dp),
        onClick = onClick,
        enabled = enabled,
        style = style,
        contentPadding = PaddingValues(8.dp),
        content = {
            val painter = painterResource(id = iconRes)
            val color = when (style) {
                // This tint overrides the row's content color. For Primary, the base sets
                // onPrimary, but the icon is still drawn in onPrimaryContainer.
                RollyButtonStyle.Primary -> MaterialTheme.colorScheme.onPrimaryContainer
                RollyButtonStyle.Secondary -> MaterialTheme.colorScheme.onPrimaryContainer
                RollyButtonStyle.Trertiary -> MaterialTheme.colorScheme.primary
            }
            Icon(painter, contentDescription = "copy Icon", tint = color)
        }
    )
}

@Composable
fun RollyButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    style: RollyButtonStyle = RollyButtonStyle.Primary,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit = {},
) {
    // This `when` is an expression with no else, so every style needs a branch. A new style must
    // be added here and in RollyIconButton. Color fields not set in a branch fall back to the
    // ButtonDefaults values.
    val colors = when (style) {
        RollyButtonStyle.Primary -> ButtonDefaults.buttonColors(
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = MaterialTheme.colorScheme.primaryContainer
        )

        RollyButtonStyle.Secondary -> ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )

        RollyButtonStyle.Trertiary -> ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.onPrimaryContainer,
            contentColor = MaterialTheme.colorScheme.primary
        )
    }
    // height(54.dp) is chained after the caller's modifier. The caller's own size constraints
    // therefore apply first.
    Button(
        onClick = onClick,
        modifier = modifier.height(54.dp),
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}


@PreviewPixel
@Composable
fun buttonsPreview() {
    Surface {
    }
}

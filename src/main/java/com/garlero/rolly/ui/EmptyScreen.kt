/*
 * Shows an empty state as a centered column: a circled icon with a caption in the upper part of
 * the screen, and a downward arrow near the bottom. Two weighted spacers share the leftover height
 * 2 to 1.5, so the icon and caption sit a little above the middle. Fixed spacers keep 20dp and
 * 24dp gaps.
 */
package com.garlero.rolly.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.resources.R
import com.garlero.rolly.designsystem.PreviewPixel

@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int = R.drawable.ic_tab_ai_image,
    text: String = "Empty screen",
    tinColor: Color = MaterialTheme.colorScheme.primary

) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        // Takes 2 of the 3.5 weight shares. With 350dp of spare height, this spacer gets 200dp and
        // the lower one gets 150dp.
        Spacer(
            modifier = Modifier
                .weight(weight = 2f)
        )
        // The padding comes after the border, so it shrinks the glyph inside the 64dp ring: 64
        // minus 2×16 leaves 32dp. The ring and the tint both use tinColor.
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = "empty screen icon",
            modifier = Modifier
                .size(64.dp)
                .border(width = 3.dp, color = tinColor, shape = CircleShape)
                .padding(16.dp),
            tint = tinColor
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The caption's color comes from the theme, so tinColor changes only the icon and its
        // ring.
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier
                .weight(weight = 1.5f)
        )
        // The arrow's drawable is fixed and does not follow iconResId.
        Icon(
            painter = painterResource(id = R.drawable.arrow_long_vertical),
            contentDescription = "arrow",
            tint = MaterialTheme.colorScheme.onBackground
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@PreviewPixel
@Composable
private fun PreviewEmptyScreen() {
    // Renders the screen with all default arguments.
    Surface {
        EmptyScreen()
    }
}

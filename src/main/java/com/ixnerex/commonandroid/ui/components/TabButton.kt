/*
 * A clickable tab item that shows an icon above an optional uppercase caption. Both are tinted
 * with the theme's primary color when selected and with onSurface otherwise. The caller's modifier
 * gets the click handler first and the 8dp padding second.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.engine.R
import java.util.Locale

@Composable
fun TabButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_frame_delete,
    selected: Boolean = false, text: String = "", onClick: () -> Unit = {},
) {
    // Clickable comes before padding, so the 8dp padding is part of the touch area; reversing the
    // order would shrink the target to the content alone.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(8.dp)
    ) {

        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint uses the same selected check as the caption, so the icon and text always
            // change color together.
            Icon(
                tint = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                painter = painterResource(id = icon),
                contentDescription = "icon",
            )
            // The caption is shown only when a title is given
            if (text.length > 0) {
                // The 4dp gap only exists with a caption, so an icon-only tab has no trailing
                // space.
                Spacer(modifier = Modifier.height(4.dp))
                // Locale.ROOT makes uppercasing independent of the device locale, so "title"
                // always becomes "TITLE" and never a locale-specific dotted capital I.
                Text(
                    text = text.uppercase(Locale.ROOT),
                    color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 14.sp
                )
            }
        }
    }

}

@Preview
@Composable
private fun prev() {
    // Only the icon is passed, so the preview shows the unselected, captionless state.
    TabButton(
        icon = R.drawable.ic_frame_delete,
    )
}

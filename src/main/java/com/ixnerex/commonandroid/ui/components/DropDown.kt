/*
 * Builds Material dropdown menu rows that all share one layout: a leading visual, an 8 dp gap,
 * then the label in subtitle2 at 17 sp. The leading visual is a drawable resource, a
 * caller-supplied painter, or any composable content. Clicking anywhere in the row calls onClick.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixnerex.commonandroid.R

@Composable
fun CommonDropdownIconMenuItem(
    text: String = "Text", iconResId: Int = R.drawable.ic_instagram, onClick: () -> Unit,
) {
    DropdownMenuItem(onClick = onClick) {
        // The drawable is loaded by resource id and drawn through Icon, which tints it with the
        // current content color.
        Icon(painter = painterResource(id = iconResId), contentDescription = "text")
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, style = MaterialTheme.typography.subtitle2, fontSize = 17.sp)
    }
}

@Composable
fun CommonDropdownImageMenuItem(
    text: String = "Text", painter: Painter, onClick: () -> Unit,
) {
    DropdownMenuItem(onClick = onClick) {
        // Image draws the painter without a tint, unlike the icon variant.
        Image(painter = painter, contentDescription = "text")
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, style = MaterialTheme.typography.subtitle2, fontSize = 17.sp)
    }
}

/**
 * This overload takes a composable instead of a painter, and because thumbContent comes last it
 * can be passed as a trailing lambda.
 */
@Composable
fun CommonDropdownImageMenuItem(
    text: String = "Text", onClick: () -> Unit, thumbContent: @Composable () -> Unit
) {
    DropdownMenuItem(onClick = onClick) {
        thumbContent()
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, style = MaterialTheme.typography.subtitle2, fontSize = 17.sp)
    }
}

/*
 * Compose toolbar buttons that draw an icon, an optional title and selected-state colours, and
 * pass taps to the caller's onClick. Three of them fit their caption the same way. A remembered
 * font size and a readiness flag are updated from onTextLayout, so the caption is laid out again
 * over several recompositions and is drawn only once it fits. The variants differ in tile shape
 * and size, in the theme they read (Material, or Material3 for BoomerangToolButton), and in how
 * they handle a missing icon or an empty title. A preview shows a surface in light and night
 * modes.
 */
package com.garlero.elementsedit.components

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme as Material3Theme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.elementsedit.R

/**
 * The caller's modifier sets the button's size, and the label shrinks to fit whatever width that
 * leaves. Selection only recolours the icon and label with the primary colour. enabled goes
 * straight to the Material Button, which draws the disabled look and ignores taps.
 */
@Composable
internal fun ToolButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    iconResId: Int = R.drawable.ic_toolbar_add,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // A transparent background and zero elevation in both states leave only the ripple and click
    // handling visible. Horizontal padding is zero so the label gets the full width.
    Button(
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        onClick = onClick) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title also serves as the icon's accessibility description.
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = title,
                modifier = Modifier.size(24.dp),

                tint = if (selected) MaterialTheme.colors.primary else LocalContentColor.current,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Remembered per call site, so a reduced size survives recomposition. It starts at
            // 11.sp and only ever goes down.
            var size by remember { mutableStateOf(11.sp) }
            // Stays false while a too-wide layout is retried, so oversized intermediate frames are
            // never painted.
            var readyToDraw by remember { mutableStateOf(false) }
            // Shrink the font until the title fits on one line, then draw it
            Text(
                text = title, modifier = Modifier.drawWithContent {
                    // Layout still runs while this is false, so the text takes up space and can
                    // report overflow, but nothing is painted.
                    if (readyToDraw) drawContent()
                },
                color = if (selected) MaterialTheme.colors.primary else LocalContentColor.current,
                fontSize = size,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) {
                        // Writing this state triggers another layout at 10% smaller size. For
                        // example, 11.sp becomes 9.9.sp, then 8.91.sp, and so on until
                        // didOverflowWidth is false.
                        size *= 0.9f
                    } else {
                        // Once this is set it stays true, so later layouts paint right away at the
                        // current size.
                        readyToDraw = true
                    }
                }
            )
        }
    }

}

/**
 * Icon-only toggle. An unselected icon is tinted white. A selected one uses the primary colour and
 * gets a badge image in the top-end corner. Both images have an empty content description.
 */
@Composable
internal fun IconButton(
    modifier: Modifier = Modifier,
    iconResId: Int = R.drawable.ic_toolbar_add,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The whole outer box is the tap target, including the badge area.
    Box(
        modifier = modifier.clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = modifier
                .padding(4.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = "",
                tint = if (selected) MaterialTheme.colors.primary else Color.White,
            )
        }
        // The badge is a sibling of the padded box, so it overlaps the icon's corner instead of
        // pushing the icon aside.
        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_selected_item),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)

            )

        }
    }

}

/**
 * Rounded-tile button, 48.dp wide, with a 40.dp tile. An iconResId of 0 means no icon. In that
 * case the title is printed inside the tile instead of under it. The caller therefore gets an icon
 * tile with a caption, a text-only tile, or an empty tile.
 */
@Composable
internal fun SidlyToolButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    iconResId: Int = 0,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .width(48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip runs before background and clickable, so the fill and the ripple both follow the
        // 12.dp corners. padding runs after clickable, so the 8.dp inset is still part of the tap
        // area.
        Box(
            modifier = modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    if (selected) {
                        MaterialTheme.colors.primary
                    } else {
                        MaterialTheme.colors.secondaryVariant
                    }
                )
                .clickable(onClick = onClick)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // painterResource is called only for a non-zero id.
            if (iconResId != 0) {
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = title,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(1f),
                    tint = LocalContentColor.current,
                )
            } else {
                // Text inside the tile uses a fixed 11.sp with no shrink step, so a long title is
                // cut off by the tile instead of resized.
                if (title.isNotEmpty())
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        color = LocalContentColor.current,
                        text = title,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        maxLines = 1
                    )
            }
        }
        // The caption under the tile appears only when an icon exists, because otherwise the title
        // is already shown inside the tile.
        if (title.isNotEmpty() && iconResId != 0) {
            Spacer(modifier = Modifier.height(2.dp))
            // Each caption keeps its own size and flag, separate from every other button.
            var size by remember {
                mutableStateOf(11.sp)
            }
            var readyToDraw by remember {
                mutableStateOf(false)
            }
            // Shrink the font until the title fits on one line, then draw it
            Text(
                text = title,
                modifier = Modifier.drawWithContent {
                    if (readyToDraw) drawContent()
                },
                fontSize = size,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) {
                        // Same 0.9 reduction as in ToolButton. Each overflow costs one more layout
                        // pass.
                        size *= 0.9f
                    } else {
                        readyToDraw = true
                    }
                }
            )
        }
    }
}


/**
 * Square-tile variant: a 44.dp tile with 6.dp corners, surface colour when unselected, and a 24.dp
 * icon that is always drawn. Unlike SidlyToolButton, it gives 0 no special meaning. The caption
 * below appears for any non-empty title.
 */
@Composable
internal fun ReelyToolButton(
    modifier: Modifier = Modifier,
    title: String = "Add",
    iconResId: Int = 0,
    selected: Boolean = false,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .width(44.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same modifier order as SidlyToolButton: rounded clip, then fill, then tap handling, then
        // inner padding inside the tap area.
        Box(
            modifier = modifier
                .size(44.dp, 44.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    if (selected) {
                        MaterialTheme.colors.primary
                    } else {
                        MaterialTheme.colors.surface
                    }
                )
                .clickable(onClick = onClick)
                .padding(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp),
                tint = LocalContentColor.current,
            )
        }
        // An empty title drops both the spacer and the caption, leaving just the tile.
        if (title.isNotEmpty()) {
            Spacer(modifier = Modifier.height(2.dp))
            var size by remember {
                mutableStateOf(11.sp)
            }
            var readyToDraw by remember {
                mutableStateOf(false)
            }
            // Shrink the font until the title fits on one line, then draw it
            Text(
                text = title,
                modifier = Modifier.drawWithContent {
                    if (readyToDraw) drawContent()
                },
                fontSize = size,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.didOverflowWidth) {
                        size *= 0.9f
                    } else {
                        readyToDraw = true
                    }
                }
            )
        }
    }
}
/**
 * Colours come from the Material3 colour scheme rather than the Material theme used by the other
 * buttons.
 */
@Composable
fun BoomerangToolButton(
    modifier: Modifier = Modifier,
    label: String = "Add",
    iconRes: Int = 0,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The caller's modifier applies to the tile, not the column, so sizing it does not
        // constrain the label. The leading 4.dp padding lies outside the clip and the click area.
        // The trailing 10.dp by 20.dp padding lies inside them and sets the tile's size around the
        // 24.dp icon.
        Box(
            modifier = modifier


                .padding(horizontal = 4.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = Material3Theme.colorScheme.surface,
                    shape = RoundedCornerShape(6.dp)
                )
                .border(
                    width = 1.dp,
                    color = Material3Theme.colorScheme.surfaceVariant,
                    shape = RoundedCornerShape(6.dp)
                )
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null content description marks the icon as decorative. Only the visible label
            // describes the button.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Material3Theme.colorScheme.onSurface
            )
        }
        Spacer(Modifier.height(4.dp))
        // Unlike the other captions, this label is neither shrunk nor limited to one line, so long
        // text wraps.
        Text(
            text = label,
            fontSize = 10.sp,
            color = Material3Theme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Two previews on the same device profile, one of them in night mode, so the light and dark
 * colours can be compared.
 */
@Composable
@Preview(device = "id:pixel_5")
@Preview(device = "id:pixel_5", uiMode = Configuration.UI_MODE_NIGHT_YES)
fun ToolButtonPreview() {
    Surface() {
        // The column is empty, so only the surface background is rendered.
        Column(Modifier.padding(4.dp)) {
        }

    }
}

/*
 * Shows a two-column grid of selectable watermark tiles, one for each WatermarkType constant in
 * declaration order, and maps each type to an icon and a title resource. WatermarkList passes
 * every enum value to WatermarkItem, which draws the icon and the localized title and reports a
 * tap through the shared onWatermarkSelected callback. Both mapping functions are exhaustive when
 * expressions, so a new WatermarkType constant fails to compile until it gets a branch in each.
 */
package com.garlero.watermark

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R
import com.ixnerex.localize.R as LocalizeR

/**
 * Adds 16dp of horizontal padding to whatever modifier the caller passes; by default a selection
 * does nothing.
 */
@Composable
fun WatermarkList(
    modifier: Modifier = Modifier,
    onWatermarkSelected: (WatermarkType) -> Unit = {}
) {
    // Items are 16dp apart in both directions, and the bottom content padding keeps the last row
    // clear of the grid's edge.
    LazyVerticalGrid(
        modifier = modifier.padding(horizontal = 16.dp),
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each enum constant is its own key, so keys are unique and a tile keeps its identity if
        // the constant order changes.
        items(
            WatermarkType.values().toList(),
            key = { it }
        ) {
            WatermarkItem(it, onWatermarkSelected)
        }
    }

}

/**
 * Both parameters have defaults, but WatermarkList always supplies the type and the callback.
 */
@Composable
private fun WatermarkItem(
    type: WatermarkType = WatermarkType.INSTAGRAM,
    onWatermarkSelected: (WatermarkType) -> Unit = {}
) {
    // The background is applied before clickable and padding, so the rounded tile and the tap area
    // both include the 12dp and 10dp insets around the content.
    Row(
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.secondaryVariant,
                shape = RoundedCornerShape(10.dp)
            )
            .clickable { onWatermarkSelected.invoke(type) }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(type.iconRes()),
            contentDescription = "watermark icon")
        Spacer(Modifier.width(6.dp))
        Text(text = stringResource(type.titleRes()))
    }
}

/**
 * Each constant maps to its own drawable, so every tile's icon is distinct.
 */
fun WatermarkType.iconRes(): Int = when (this) {
    WatermarkType.INSTAGRAM -> R.drawable.ic_instagram
    WatermarkType.FACEBOOK -> R.drawable.ic_facebook
    WatermarkType.INSTAGRAM_FILL -> R.drawable.ic_instagram_fill
    WatermarkType.WHATSAPP -> R.drawable.ic_whatsapp
    WatermarkType.INSTAGRAM_MONOCHROME -> R.drawable.ic_instagram_monochrome
    WatermarkType.TIKTOK -> R.drawable.ic_tiktok
    WatermarkType.YOUTUBE -> R.drawable.ic_youtube
    WatermarkType.TWITTER -> R.drawable.ic_twitter
    WatermarkType.LINE -> R.drawable.ic_line
    WatermarkType.WECHAT -> R.drawable.ic_wechat
    WatermarkType.LINKEDIN -> R.drawable.ic_linkedin
    WatermarkType.SNAPCHAT -> R.drawable.ic_snapchat
    WatermarkType.VK -> R.drawable.ic_vk
    WatermarkType.TELEGRAM ->R.drawable.ic_telegram
    WatermarkType.PHONE ->R.drawable.ic_phone
    WatermarkType.EMAIL ->R.drawable.ic_mail
}

/**
 * The three Instagram variants share one string, so their tiles show the same title and differ
 * only by icon.
 */
fun WatermarkType.titleRes(): Int = when (this) {
    WatermarkType.INSTAGRAM,
    WatermarkType.INSTAGRAM_FILL,
    WatermarkType.INSTAGRAM_MONOCHROME -> LocalizeR.string.instagram
    WatermarkType.FACEBOOK -> LocalizeR.string.facebook
    WatermarkType.WHATSAPP -> LocalizeR.string.whatsapp
    WatermarkType.TIKTOK -> LocalizeR.string.tiktok
    WatermarkType.YOUTUBE -> LocalizeR.string.youtube
    WatermarkType.TWITTER -> LocalizeR.string.twitter
    WatermarkType.LINE -> LocalizeR.string.line
    WatermarkType.WECHAT -> LocalizeR.string.wechat
    WatermarkType.LINKEDIN -> LocalizeR.string.linkedin
    WatermarkType.SNAPCHAT -> LocalizeR.string.snapchat
    WatermarkType.VK -> LocalizeR.string.vk
    WatermarkType.TELEGRAM -> LocalizeR.string.telegram
    WatermarkType.PHONE -> LocalizeR.string.phone
    WatermarkType.EMAIL -> LocalizeR.string.email
}

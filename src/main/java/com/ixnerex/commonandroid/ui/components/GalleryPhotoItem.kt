/*
 * Shows one gallery tile that loads a picture or video frame through Coil, cropped to fill the
 * tile, and then draws an optional caller overlay on top. A separate badge prints a duration label
 * in a box's bottom-end corner.
 */
package com.ixnerex.commonandroid.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.size.Size
import com.ixnerex.commonandroid.R

/**
 * The default modifier gives a 0.65 width-to-height ratio and a 6dp rounded clip, so passing any
 * modifier replaces both.
 */
@Composable
fun PhotoItem(
    modifier: Modifier = Modifier
        .aspectRatio(0.65f)
        .run { this@run.clip(RoundedCornerShape(6.dp)) },
    uri: Uri,
    itemDecorator: @Composable (Uri) -> Unit = {},
) {
    val context = LocalContext.current

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {

        // The request is rebuilt only when the uri's hash changes. Both cache keys come from the
        // uri string, so tiles for the same uri share one cached entry, decoded at about 200 by
        // 200.
        val imageRequest = remember(uri.hashCode()) {
            ImageRequest.Builder(context)
                .data(uri)
                .apply {
                    // This forces the video frame decoder for every request, taking the frame at 0
                    // ms.
                    this@apply.decoderFactory(VideoFrameDecoder.Factory())
                    this@apply.videoFrameMillis(0)
                }
                .placeholder(R.drawable.placeholder)
                .size(Size(200, 200))
                .crossfade(true)
                .diskCacheKey(uri.toString())
                .memoryCacheKey(uri.toString())
                .build()
        }

        AsyncImage(
            model = imageRequest,
            contentDescription = "mediaUrl",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Called after AsyncImage so the overlay draws above the picture.
        itemDecorator(uri)
    }
}

@Composable
fun BoxScope.VideoDurationBadge(
    formattedDuration: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // The outer padding insets the badge from the corner; the padding after the background spaces
    // the text inside its rounded fill, which turns primary when selected.
    Text(
        text = formattedDuration,
        style = MaterialTheme.typography.caption,
        modifier = modifier
            .align(Alignment.BottomEnd)
            .padding(end = 8.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(if (selected) MaterialTheme.colors.primary else Color.Black.copy(alpha = 0.5f))
            .padding(start = 2.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

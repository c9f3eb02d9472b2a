/*
 * Shows a rendered result, either an image or a looping video, as a preview inside a scaffold
 * whose top bar sends the back arrow to onClose and its single action to onGoHome. ResultScreen
 * stacks ResultVideo above caller-supplied buttons. ResultVideo picks which file to show and hands
 * it to imagePreview, which loads it with Coil, or to videoPreview, which plays it with ExoPlayer
 * inside an AndroidView. The video player is built once, follows the host lifecycle's resume and
 * pause events, and is released when the preview leaves composition.
 */
package com.garlero.resultshare

import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player.REPEAT_MODE_ALL
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.ixnerex.commonandroid.ui.Gray1
import com.ixnerex.commonandroid.ui.components.CenteredTitleTopBar
import com.ixnerex.commonandroid.ui.components.coloredShadow
import com.ixnerex.localize.R
import java.io.File

@Composable
fun ResultScreen(
    res: RenderResultResource,
    withShadow: Boolean = true,
    onClose: () -> Unit = {},
    isUserPremium: Boolean = false,
    onGoHome: () -> Unit = {},
    buttonsAreaContent: @Composable () -> Unit
) {
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        topBar = {
            CenteredTitleTopBar(
                stringResource(R.string.preview),
                onClose = onClose,
                icon = Icons.Filled.ArrowBack,
                actions = {
                    IconButton(
                        onClick = onGoHome,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_main_tab),
                            contentDescription = stringResource(R.string.back_main_tab_title)
                        )
                    }
                }
            )
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // ResultVideo is a ColumnScope extension so it can use weight(1f) to take the height
            // left over, while buttonsAreaContent below keeps its natural height.
            ResultVideo(
                modifier = Modifier
                    .padding(24.dp),
                res = res,
                withShadow = withShadow,
                isUserPremium = isUserPremium,
            )
            buttonsAreaContent()

        }
    }
}

@Composable
fun ColumnScope.ResultVideo(
    modifier: Modifier = Modifier,
    res: RenderResultResource,
    withShadow: Boolean = true,
    isUserPremium: Boolean = false,
    roundedCorner: Boolean = false,
) {
    // The caller's modifier, here 24dp padding, is applied first, then full width, then the
    // weight, then an extra 32dp of vertical padding.
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .weight(1f)
            .padding(vertical = 32.dp),
    ) {
        // The block is remembered without keys, so the file is picked from the isUserPremium value
        // and res instance seen on the first composition.
        val file by remember {
            derivedStateOf {
                when {
                    // A non-premium user whose result has a freeVersionFile gets that file. A
                    // premium user, or a result with no free version, gets res.file.
                    !isUserPremium && res.freeVersionFile != null -> res.freeVersionFile!!
                    else -> res.file
                }
            }
        }
        // Types other than IMAGE and VIDEO draw nothing, so the box stays empty.
        when (res.type) {
            RenderResultResource.Type.IMAGE -> {
                imagePreview(file, withShadow = withShadow)
            }

            RenderResultResource.Type.VIDEO -> {
                videoPreview(file, withShadow = withShadow, roundedCorner = roundedCorner)
            }

            else -> {}
        }
    }
}

@Composable
private fun BoxScope.imagePreview(file: File, withShadow: Boolean = true) {
    var iModifier = Modifier
        .align(Alignment.Center)
    // The shadow is added only when requested. Without it, the image is only centered in the box.
    if (withShadow) {
        iModifier = iModifier.then(
            iModifier
                .coloredShadow(color = Gray1, alpha = 0.9F)
        )
    }

    val context = LocalContext.current
    // Fit scaling keeps the whole image visible inside the box, and crossfade fades it in once it
    // has loaded from the file's URI.
    val imageReq = ImageRequest.Builder(context)
        .data(file.toUri())
        .apply {
            scale(Scale.FIT)
            crossfade(true)
        }
        .build()

    val painter = rememberAsyncImagePainter(imageReq)

    Image(
        painter = painter,
        contentDescription = "descr",
        modifier = iModifier,
    )
}

@Composable
private fun videoPreview(
    videoFile: File,
    withShadow: Boolean = true,
    roundedCorner: Boolean = false,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // The player is built once and kept, bound to the file given on first composition. prepare()
    // starts buffering at once. Playback starts here only if the host is already resumed;
    // otherwise the ON_RESUME observer below starts it.
    val videoPlayer = remember {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                setMediaItem(
                    MediaItem
                        .Builder()
                        .setUri(videoFile.toUri())
                        .setMediaId("1")
                        .setTag("1")
                        .setMediaMetadata(
                            MediaMetadata
                                .Builder()
                                .setDisplayTitle("Video")
                                .build()
                        )
                        .build()
                )
                prepare()
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    playWhenReady = true
                }
            }
    }


    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The clip comes before the optional shadow in the chain, so rounded corners apply only
        // when roundedCorner is set.
        var vModifier = (if (roundedCorner) Modifier.clip(RoundedCornerShape(8.dp)) else Modifier)
            .testTag("VideoPlayer")

        if (withShadow) {
            vModifier = vModifier.then(
                vModifier
                    .coloredShadow(color = Gray1, alpha = 0.9F)
            )
        }
        // The factory runs once, when the view is created. With a fixed-width resize mode, the
        // frame keeps the available width and sets its height from the video's aspect ratio.
        AndroidView(
            factory = {
                AspectRatioFrameLayout(context).apply {
                    elevation = 50f
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    val playerView = StyledPlayerView(context)
                    playerView.player = videoPlayer
                    // Hiding the controller leaves the preview with no playback controls, so play
                    // and pause come only from lifecycle events.
                    playerView.useController = false
                    playerView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                    // With a single media item, repeating all makes that one video loop endlessly.
                    videoPlayer.repeatMode = REPEAT_MODE_ALL
                    addView(playerView)
                }
            },
            modifier = vModifier,

        )
    }


    //Listen lifecycle for resume and pause video playback
    DisposableEffect(key1 = Unit) {
        // Keyed on Unit, the observer is registered once per composition. It pauses on ON_PAUSE
        // and plays on ON_RESUME, so the video stops while the host is in the background.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    videoPlayer.play()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    videoPlayer.pause()
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // This runs when videoPreview leaves composition. Releasing the player frees its
        // resources, and removing the observer stops later lifecycle events from calling play or
        // pause on the released player.
        onDispose {
            videoPlayer.release()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

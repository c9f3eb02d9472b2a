/*
 * Shows a row of selectable animation-style previews, one per entry of BoomerangInterpolator.list,
 * each drawn by CircleAnimationItem as a ball whose motion is shaped by that entry's interpolator.
 * Each item runs its own infinite linear 0-to-1 transition, passes it through the interpolator and
 * turns the result into a translation inside graphicsLayer. Because the value is read in that
 * layer block, only the ball layer changes each frame. The caller owns the selection: it passes
 * selectedId and gets the tapped item's id back through onSelectedIdChanged.
 */
package com.garlero.boomerang.editor.controls.style

import android.view.animation.Interpolator
import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garlero.boomerang.editor.model.BoomerangInterpolator
import com.garlero.boomerang.ui.theme.components.boomerangComponentBackground
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.ixnerex.commonandroid.compose.PreviewPixel
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun StyleAnimation(
    modifier: Modifier = Modifier,
    selectedId: String,
    durationMs: Int = 1500,
    onSelectedIdChanged: (String) -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom
    ) {
        // An item is highlighted only when its id equals selectedId, so an id that matches no
        // entry highlights nothing; every item gets the same durationMs.
        BoomerangInterpolator.list.forEach { item ->
                CircleAnimationItem(
                    titleResId = item.titleResId,
                    isSelected = item.id == selectedId,
                    durationMs = durationMs,
                    onClick = {onSelectedIdChanged(item.id)},
                    interpolator = item.interpolator
                )
        }
    }
}

@Composable
fun AnimationItem(
    title: String,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
    interpolator: Interpolator,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "animation")
    // posY rises linearly from 0 to 1 and restarts, so all easing comes from interpolator rather
    // than from the tween.
    val posY = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "animation"
    )

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val ballSize = 20f
        val density = LocalDensity.current
        // The 20 dp ball is converted to pixels because the graphicsLayer arithmetic and
        // translations work in pixels.
        val ballSizePx = with(density) { ballSize.dp.toPx() }

        // graphicsLayer sits after the background, border, clickable and padding, so it moves only
        // the ball while the card and its click area stay put.
        Box(
            modifier = Modifier
                .size(65.dp, 82.dp)
                .boomerangComponentBackground(6.dp)
                .let {
                    if (isSelected) it.border(
                        2.dp, MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(6.dp)
                    ) else it
                }
                .clickable(onClick = onClick)
                .padding(vertical = 6.dp)
                .graphicsLayer {
                    // Here size is the area left after the 6 dp vertical padding, 70 dp tall, so
                    // max is 50 dp in pixels, the full travel of the bottom-aligned 20 dp ball.
                    val max = this.size.height - ballSizePx
                    val proportion = interpolator.getInterpolation(posY.value) * 2 * max
                    // With f the interpolated value, this gives -max at f = 0 (top), 0 at f = 0.5
                    // (bottom) and -max again at f = 1, so each cycle is one fall and one rise.
                    translationY =
                        -abs(proportion - max)
                },
            contentAlignment = Alignment.TopStart

        ) {
            Spacer(
                Modifier
                    .size(ballSize.dp)
                    .clip(CircleShape)
                    .background(Color.Red)
                    .align(Alignment.BottomCenter)

            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            text = title,
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp
        )
    }
}

@Composable
fun CircleAnimationItem(
    @StringRes
    titleResId: Int,
    isSelected: Boolean = false,
    durationMs: Int = 1500,
    onClick: () -> Unit = {},
    interpolator: Interpolator,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "animation")
    // Durations below 500 ms, including zero or negative values, are raised to 500 ms.
    val posY = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMs.coerceAtLeast(500),
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "animation"
    )

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val ballSize = 20f
        val density = LocalDensity.current
        val ballSizePx = with(density) { ballSize.dp.toPx() }

        Box(
            modifier = Modifier
                .size(82.dp)
                .let {
                    // The box is clipped before the gradient is drawn so that the gradient gets
                    // the same 6 dp corners as the border.
                    if (isSelected) it.clip(shape = RoundedCornerShape(6.dp))
                        .boomerangGradientBackground()
                    else it.boomerangComponentBackground(6.dp)
                }
                .let {
                    if (isSelected) it.border(
                        2.dp, MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(6.dp)
                    ) else it
                }
                .clickable(onClick = onClick)
                .padding(vertical = 6.dp)
                .graphicsLayer {
                    // moves the ball along a circle of radius r / 2, going round and back
                    val y = interpolator.getInterpolation(posY.value).toDouble()
                    // With the 70 dp inner height, r is 50 dp, so the ball centre swings up to 25
                    // dp from the box centre; adding the 10 dp ball radius gives exactly the 35 dp
                    // half-height.
                    val r = this.size.height - ballSizePx
                    // Tracing y: at 0 the angle is -3π/2 (bottom), at 0.25 it is -π/2 (top), and
                    // at 0.5 it is π/2 (bottom after one full turn). From 0.5 to 1 the absolute
                    // value makes the angle fall back, so the ball retraces that turn.
                    val angle = (PI / 2) - abs(2 * PI * 2 * y - 2 * PI)
                    translationX = (r / 2 * cos(angle)).toFloat()
                    // Positive translationY moves the ball down, so sin = 1 puts it below the
                    // centre.
                    translationY = (r / 2 * sin(angle)).toFloat()
                },
            contentAlignment = Alignment.TopStart
        ) {
            // A white ball stays visible on the selected item's gradient.
            val color = if (isSelected) Color.White else MaterialTheme.colorScheme.primary
            Spacer(
                Modifier
                    .size(ballSize.dp)
                    .clip(CircleShape)
                    .background(color)
                    .align(Alignment.Center)
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(titleResId),
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp
        )
    }
}

@PreviewPixel
@Composable
fun AnimationItemPreview() {
    // The preview uses the default 1500 ms duration and a no-op callback, so tapping an item
    // changes nothing here.
    StyleAnimation(
        selectedId = "easyInEasyOut"
    )
}

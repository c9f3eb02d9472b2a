/*
 * Shows a loading indicator: a looping Lottie animation read from the app's assets, a status line
 * supplied by the caller that animates whenever it changes, and a fixed localized "please wait"
 * message below it. The outer Box takes the caller's modifier, so the size the caller gives it
 * decides where the inner Column is centered. The Column stacks the animation and the two texts
 * from top to bottom.
 */
package com.garlero.rolly.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixnerex.commonandroid.utils.stringResource
import com.ixnerex.localize.R

@Composable
fun RollyLoadingScreen(
    modifier: Modifier = Modifier,
    loadingText: String = "Loading...",
) {
    // Read from the localize module's string resources each time this recomposes, so it follows
    // the device language.
    val pleaseWaitText = stringResource(R.string.ai_generate_text_please_wait)

    // The composition is null until the asset is parsed, and LottieAnimation draws nothing until
    // then, but the 220dp size still reserves the space.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("anim/loading_anim.json"))

    Box(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(220.dp),
                iterations = LottieConstants.IterateForever,
            )

            // The transition runs only when the new string differs by equality from the current
            // one; during the change the lambda's `it` receives both the old and the new text.
            AnimatedContent(
                targetState = loadingText,
                modifier = Modifier.fillMaxWidth(),
                label = "text crossfade"
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = it,
                    fontFamily = FontFamily.Serif,
                    fontWeight = FontWeight.Medium,
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Center,
                )
            }

            // Drawn in the onPrimaryContainer color so it sets itself apart from the
            // primary-colored status line above.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = pleaseWaitText,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                textAlign = TextAlign.Center
            )
        }
    }
}

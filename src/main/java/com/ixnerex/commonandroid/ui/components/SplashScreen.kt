/*
 * Shows a full-screen splash with a centered logo and a bottom branding image, then calls
 * onSplashDone once after delay milliseconds.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(
    delay: Long = 1000L,
    @DrawableRes logoResId: Int = R.drawable.img_splash_logo,
    @DrawableRes brandingResId: Int = R.drawable.img_branding_splash,
    onSplashDone: () -> Unit
) {
    val scope = rememberCoroutineScope()

    // Keyed on Unit, this starts the timer only when the screen enters composition, so later
    // recompositions or new delay or onSplashDone values do not restart it; with the default
    // 1000L, the callback fires after about one second.
    LaunchedEffect(Unit) {
        scope.launch {
            delay(delay)
            onSplashDone()
        }
    }

    // navigationBarsPadding keeps the bottom branding clear of the system navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        Image(
            painter = painterResource(id = logoResId),
            contentDescription = "splash logo",
            modifier = Modifier.align(Alignment.Center)
        )

        // Placed 32dp above the bottom, on top of the navigation-bar inset.
        Image(
            painter = painterResource(id = brandingResId),
            contentDescription = "splash branding",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
        )
    }
}

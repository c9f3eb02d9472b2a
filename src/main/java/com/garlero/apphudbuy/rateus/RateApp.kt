/*
 * Draws a full-screen rate-the-app overlay in Compose: a dimmed backdrop with a close button, a
 * clapping Lottie animation, a title, a tappable stars image and a subtitle. RateusScreen makes
 * the system bars transparent after each composition, then provides the given AdsViewAttributes
 * through adsViewTheme so the stars take their tint from it. The caller handles all actions
 * through onClose and onRateApp, and the screen keeps only remembered animation and gesture state.
 * A preview renders it with default arguments.
 */
package com.garlero.apphudbuy.rateus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.garlero.apphudbuy.R
import com.garlero.buyui.AdsViewAttributes
import com.garlero.buyui.adsViewTheme
import com.garlero.buyui.blackTransparent90
import com.ixnerex.commonandroid.ui.components.TopCircleButton

/**
 * Callbacks default to no-ops, so if the caller omits onClose or onRateApp, the matching tap does
 * nothing.
 */
@Composable
public fun RateusScreen(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    attributes: AdsViewAttributes = AdsViewAttributes(),
    onRateApp: () -> Unit = {}
) {
    // The composition loads asynchronously, and animation.value stays null until it is ready, so
    // the animation area is blank at first.
    val animation =
        rememberLottieComposition(LottieCompositionSpec.Asset("anim/animation_claping.json"))

    // The lambda ignores every zoom, pan and rotation change, so gestures over the backdrop are
    // detected but nothing moves, scales or turns.
    val state = rememberTransformableState { zoomChange, panChange, rotationChange -> }

    val systemUiController = rememberSystemUiController()

    // This is read here in composable scope because MaterialTheme.colors is a composition local
    // and cannot be read inside the SideEffect block.
    val darkIcons = MaterialTheme.colors.isLight
    // SideEffect runs after every successful composition, so the bar colours are applied again
    // whenever this screen recomposes, for example after darkIcons changes with the theme.
    SideEffect {
        // Update all of the system bar colors to be transparent, and use
        // dark icons if we're in light theme
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = darkIcons
        )
    }

    // Inside this block adsViewTheme.current returns attributes, and the stars icon reads its tint
    // from it.
    CompositionLocalProvider(
        adsViewTheme provides attributes
    ) {
        // Alpha 0xEA is 234 of 255, or about 92% opaque black. The bar paddings come after
        // background, so the dim colour also fills behind the transparent system bars while the
        // content stays clear of them.
        Box(modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color(0xEA000000))
            .statusBarsPadding()
            .navigationBarsPadding()
            .transformable(
                state = state
            ), contentAlignment = Alignment.Center
        ) {

            // Align overrides the Box's centre alignment to pin the button to the top-left corner,
            // and the padding sits outside the 32 dp size.
            TopCircleButton(
                modifier = Modifier.align(Alignment.TopStart).padding(horizontal = 16.dp, vertical = 20.dp).size(32.dp),
                iconResId = R.drawable.ic_close,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                contentColor = Color.White,
                onClick = onClose
            )

            // The column is centred by the Box and spans 80% of its width.
            Column(
                modifier = Modifier.fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With iterations = 100 the clip plays 100 times and then stops, instead of
                // looping forever.
                LottieAnimation(
                    animation.value,
                    modifier = Modifier.height(140.dp),
                    iterations = 100
                )

                Text(
                    text = stringResource(id = com.ixnerex.localize.R.string.rate_app_title),
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // The whole full-width row is the tap target, and it calls onRateApp with no star
                // count.
                Icon(
                    painter = painterResource(id = R.drawable.ic_stars),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onRateApp()
                        },
                    tint = adsViewTheme.current.reviewStarsColor
                )
                Text(
                    text = stringResource(id = com.ixnerex.localize.R.string.rate_app_subtitle),
                    modifier = Modifier.padding(bottom = 10.dp),
                    fontSize = 17.sp,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The extra background sits under the screen's own 0xEA backdrop, and all callbacks keep their
 * no-op defaults.
 */
@Preview(showSystemUi = true)
@Composable
fun reviewRequestPreview() {
    RateusScreen(modifier = Modifier
        .background(blackTransparent90))
}

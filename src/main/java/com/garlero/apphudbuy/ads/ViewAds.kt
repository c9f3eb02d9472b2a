/*
 * Builds a full-screen prompt that offers the user a video ad in exchange for a gift. ViewAds puts
 * the caller's AdsViewAttributes into adsViewTheme for everything it draws. Inside sit a close
 * button at the top start that calls onClose, and a centered column with a gift animation, a
 * title, a subtitle and a button that calls onWatchAdds. The screen holds no state of its own:
 * closing and watching are left entirely to the two callbacks. The button label lambda1 also reads
 * its text color from adsViewTheme, so it takes the color of whichever provider surrounds the
 * place where it is composed.
 */
package com.garlero.apphudbuy.ads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.garlero.buyui.AdsViewAttributes
import com.garlero.buyui.adsViewTheme
import com.ixnerex.commonandroid.ui.components.TopCircleButton
import com.ixnerex.localize.R

// Content of the "watch ads" button
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(vertical = 10.dp),
        text = stringResource(R.string.btn_watch_ads), fontSize = 17.sp,
        color = adsViewTheme.current.buttonTextColor
    )
}

/**
 * Both callbacks default to no-ops and attributes defaults to a fresh AdsViewAttributes(), so the
 * screen can be previewed without wiring anything.
 */
@Composable
fun ViewAds(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = { },
    onWatchAdds: () -> Unit = { },
    attributes: AdsViewAttributes = AdsViewAttributes()
) {

    // The composition loads from the app's assets and is null until loading finishes, so the
    // animation area stays blank at first; with iterations = 100 below it plays 100 times and then
    // stops rather than looping forever.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("anim/giftanimation.json")
    )

    // Every adsViewTheme.current read inside this block, such as tokens below, returns attributes
    // and not an outer value.
    CompositionLocalProvider(adsViewTheme provides attributes) {

        // Status and navigation bar padding keep the close button clear of the system bars; Center
        // places the column, while the button overrides it with TopStart.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .statusBarsPadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.Center
        ) {

            // Кнопка закрытия (слева сверху)
            TopCircleButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .size(32.dp),
                iconResId = com.garlero.apphudbuy.R.drawable.ic_close,
                onClick = onClose
            )

            // Основное содержимое по центру
            Column(
                modifier = Modifier
                    .fillMaxWidth(.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Lottie анимация
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(250.dp),
                    iterations = 100
                )

                // The title and subtitle use fixed white text, so only the button background
                // follows attributes.
                Text(
                    text = stringResource(R.string.watch_ads_title),
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // Symmetric vertical padding adds 10 dp under the title's own 10 dp bottom
                // padding, giving 20 dp between the two texts.
                Text(
                    text = stringResource(R.string.watch_ads_subtitle),
                    modifier = Modifier.padding(vertical = 10.dp),
                    color = Color.White,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )

                // Кнопка "Смотреть видео"

                val tokens = adsViewTheme.current

                // fillMaxWidth here fills the column, which is 80% of the screen width, so the
                // button spans that 80%.
                Button(
                    onClick = onWatchAdds,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(32.dp),
                    colors = ButtonDefaults
                        .buttonColors(backgroundColor = tokens.buttonBackGroundColor)
                ) {
                    // The label is fixed black instead of buttonTextColor, so a dark
                    // buttonBackGroundColor in attributes would leave it hard to read.
                    Text(
                        text = stringResource(R.string.watch_ads_button),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.Black
                    )
                }
            }
        }
    }
}

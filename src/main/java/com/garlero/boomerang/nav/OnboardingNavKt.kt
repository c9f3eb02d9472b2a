package com.garlero.boomerang.nav

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.boomerang.ui.theme.dark1
import com.garlero.rolly.onboarding.OnboardingPageData
import com.garlero.rolly.onboarding.OnboardingScreen
import com.ixnerex.localize.R
import com.garlero.boomerang.lib.R as LibR

const val onboardingNavigationRoute: String = "onboarding"


@Composable
fun OnBoardingRoute(
    onBoardingDone: () -> Unit = {}
) {
    // Each page pairs a text resource with a raw resource from the lib module.
    val pages = listOf(
        OnboardingPageData(R.string.boomerang_onboarding_1, LibR.raw.onboarding_screen1),
        OnboardingPageData(R.string.boomerang_onboarding_2, LibR.raw.onboarding_screen2),
        OnboardingPageData(R.string.boomerang_onboarding_3, LibR.raw.onboarding_screen3),
    )
    OnboardingScreen(
        pages,
        onBoardingDone,
        dark1,
        Color(0x80FFFFFF),
        modifier = Modifier.clip(RoundedCornerShape(40.dp)).boomerangGradientBackground()
    )
}

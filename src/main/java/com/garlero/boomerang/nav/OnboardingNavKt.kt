/*
 * Builds the onboarding destination. OnBoardingRoute passes the shared onboarding screen three
 * pages, each a localized string with a raw resource, along with colours and a gradient main
 * button, while onboardingScreen supplies the finish callback that stores completion and navigates
 * on.
 */
package com.garlero.boomerang.nav

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.garlero.apphudbuy.billingVm
import com.garlero.boomerang.buy.afterOnboardingBuyNowRoute
import com.garlero.boomerang.ui.theme.components.boomerangGradientBackground
import com.garlero.boomerang.ui.theme.dark1
import com.garlero.rolly.onboarding.OnboardingPageData
import com.garlero.rolly.onboarding.OnboardingScreen
import com.garlero.rolly.onboarding.OnboardingVm
import com.ixnerex.localize.R
import com.garlero.boomerang.lib.R as LibR

const val onboardingNavigationRoute: String = "onboarding"

/**
 * Onboarding, then the after-onboarding paywall when the remote config asks for it, else the
 * projects; the finished onboarding is stored, so later starts skip it.
 */
fun NavGraphBuilder.onboardingScreen(navController: NavHostController) {
    composable(onboardingNavigationRoute) {
        val onboardingVm: OnboardingVm = hiltViewModel()
        val billing = billingVm()
        OnBoardingRoute {
            onboardingVm.onBoardingCompleted()
            // The flag is read once, when the user finishes, so only its value at that moment
            // picks the next route.
            val next = if (billing.showAfterOnboardingBuyNow.value) afterOnboardingBuyNowRoute else ProjectsScreenRoute
            // Popping up to and including onboarding removes it, so pressing back on the next
            // screen does not return here.
            navController.navigate(next) { popUpTo(onboardingNavigationRoute) { inclusive = true } }
        }
    }
}


@Composable
fun OnBoardingRoute(
    onBoardingDone: () -> Unit = {}
) {
    val pages = listOf(
        OnboardingPageData(R.string.boomerang_onboarding_1, LibR.raw.onboarding_screen1),
        OnboardingPageData(R.string.boomerang_onboarding_2, LibR.raw.onboarding_screen2),
        OnboardingPageData(R.string.boomerang_onboarding_3, LibR.raw.onboarding_screen3),
    )
    // Arguments after the callback are positional: dark1, then white at alpha 0x80, which is 128
    // of 255 or about half opacity.
    OnboardingScreen(
        pages,
        onBoardingDone,
        dark1,
        Color(0x80FFFFFF),
        mainButtonGradientModifier = Modifier.clip(RoundedCornerShape(40.dp)).boomerangGradientBackground()
    )
}

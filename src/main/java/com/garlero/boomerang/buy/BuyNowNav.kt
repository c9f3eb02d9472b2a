package com.garlero.boomerang.buy

import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.garlero.apphudbuy.billingVm
import com.garlero.boomerang.buy.afteronboarding.AfterOnboardingBuyNow
import com.garlero.boomerang.buy.promo.BoomerangBuyNowPromo
import com.garlero.boomerang.nav.ProjectsScreenRoute

private const val mainKey = "main"
/**
 * main is an optional argument. A route without it defaults to false and opens the promo.
 */
private const val buyNowRoute = "buyNow?$mainKey={$mainKey}"
const val afterOnboardingBuyNowRoute = "afterOnboardingBuyNow"
const val promoBuyNowRoute = "promoBuyNow"

/**
 * The buy-now destination: the main paywall when [main] is true, else the discount one.
 */
fun navigateBuyNow(main: Boolean): String = "buyNow?$mainKey=$main"

/**
 * Leaves a paywall: back to the screen under it, or to the projects when it was the only one (after
 * onboarding).
 */
fun NavHostController.leaveBuyNow() {
    // When there is no screen below, the app goes to the projects and clears the whole graph,
    // start included, so back leaves the app instead of reopening the paywall.
    if (previousBackStackEntry != null) popBackStack()
    else navigate(ProjectsScreenRoute) { popUpTo(graph.id) { inclusive = true } }
}

fun NavGraphBuilder.buyNowScreens(navController: NavHostController) {
    composable(buyNowRoute, arguments = listOf(navArgument(mainKey) { type = NavType.BoolType; defaultValue = false })) {
        if (it.arguments?.getBoolean(mainKey) == true) {
            val mainPaywall = billingVm().mainPaywallData.collectAsState()
            AfterOnboardingBuyNow(mainPaywall.value) { navController.leaveBuyNow() }
        } else {
            BoomerangBuyNowPromo(onPurchaseSuccess = navController::leaveBuyNow, onClose = navController::leaveBuyNow)
        }
    }
    composable(afterOnboardingBuyNowRoute) {
        val billing = billingVm()
        AfterOnboardingBuyNow { subscribed ->
            // Closed without buying: the promo offer follows when the remote config asks for it.
            if (!subscribed && billing.showDiscountBuyNow.value) {
                // The promo replaces this paywall in the back stack, so leaving the promo does not
                // return here.
                navController.navigate(promoBuyNowRoute) { popUpTo(afterOnboardingBuyNowRoute) { inclusive = true } }
            } else {
                navController.leaveBuyNow()
            }
        }
    }
    composable(promoBuyNowRoute) {
        BoomerangBuyNowPromo(onPurchaseSuccess = navController::leaveBuyNow, onClose = navController::leaveBuyNow)
    }
}

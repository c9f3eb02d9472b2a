/*
 * Adds the projects destination to a navigation graph: it runs a caller-supplied composable,
 * listens for notification actions to open the promo purchase flow, and shows the projects screen
 * wired to the caller's callbacks.
 */
package com.garlero.boomerang.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.garlero.boomerang.onesignal.NotificationActionVM
import com.garlero.boomerang.onesignal.OpenDiscountBuyNow
import com.garlero.boomerang.projects.ProjectsScreen

/**
 * The same string must be used when navigating here.
 */
const val ProjectsScreenRoute = "projects"

fun NavGraphBuilder.projectsScreen(
    onChooseMedia: () -> Unit = {},
    onProjectSelected: (String) -> Unit = {},
    onPremiumClick: () -> Unit = {},
    isUserPremium: Boolean = false,
    onGoToPromoBuyNow: () -> Unit = {},
    handleCustomStartNavigation: @Composable () -> Unit,
) {
    composable(ProjectsScreenRoute) {

        // Runs on every recomposition of this destination, before the screen content.
        handleCustomStartNavigation ()

        val vm: NotificationActionVM = hiltViewModel()
        // Opens the promo purchase screen when a discount notification action arrives
        LaunchedEffect(Unit) {
            // Collection starts once when the destination enters composition and stops when it
            // leaves; any other action is ignored.
            vm.newNotificationAction.collect {
                if (it == OpenDiscountBuyNow){
                    onGoToPromoBuyNow()
                }
            }
        }

        ProjectsScreen(
            onChooseMedia = onChooseMedia,
            onProjectSelected = onProjectSelected,
            onPremiumClick = onPremiumClick,
            isUserPremium = isUserPremium)
    }
}

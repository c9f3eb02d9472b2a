package com.garlero.boomerang

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.navigation.NavHostController
import com.garlero.apphudbuy.ApphudBillingViewModel
import com.garlero.apphudbuy.billingVm
import com.garlero.apphudbuy.isDiscountBuyNowCanShowToday
import com.garlero.apphudbuy.discountBuyNowShown
import com.garlero.boomerang.buy.navigateBuyNow
import com.garlero.rolly.onboarding.OnboardingVm
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.lifecycleIsResumed
import com.ixnerex.commonandroid.utils.save
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take

private val AUTO_CREATE_KEY = booleanPreferencesKey("autoCreate")

@Composable
private fun HandleCustomStartNavigation(
    navController: NavHostController,
    onboardingVm: OnboardingVm,
    isOnboardingShownDuringThisSession: MutableState<Boolean>,
    isCustomStartNavigationHandled: MutableState<Boolean>,
    onboardingNavRoute: String,
    homeScreenNavigationRoute: String,
    showBuyNowEachStart: Boolean,
    onChooseMedia: () -> Unit = {}
) {
    val model: ApphudBillingViewModel = billingVm()
    val context = LocalContext.current
    val isPremium = model.userPremium.collectAsState()
    LaunchedEffect(Unit) {
        if (!isCustomStartNavigationHandled.value) {
            // Set before any suspension so a recomposition or re-entry into this branch cannot
            // start the onboarding check a second time.
            isCustomStartNavigationHandled.value = true
            // Only the first emitted value decides the start route; later changes of the
            // onboarding flag are ignored.
            onboardingVm.shouldShowOnboarding.take(1).collect {
                if (it) {
                    isOnboardingShownDuringThisSession.value = true
                    navController.navigate(onboardingNavRoute) {
                        // Removing the home route from the back stack means back from onboarding
                        // does not land on home.
                        popUpTo(homeScreenNavigationRoute) { inclusive = true }
                    }
                } else {

                    // The paywall is considered two seconds after start, not at once.
                    delay(2000)

                    // The offer shows only if onboarding was not shown this session, the flag
                    // allows it, the user is not premium and today's allowance is open.
                    if (!isOnboardingShownDuringThisSession.value &&
                        showBuyNowEachStart &&
                        !isPremium.value &&
                        isDiscountBuyNowCanShowToday(context)
                    ) {
                        // Recorded as shown before navigating, so the daily allowance is used even
                        // when navigation is skipped.
                        discountBuyNowShown(context)
                        // Navigation happens only while resumed, so a backgrounded app does not
                        // open the paywall.
                        if (lifecycleIsResumed(navController)) navController.navigate(navigateBuyNow(false))
                    }

                }
            }
        } else {
            // Defaults to true, so the first time this branch runs media selection opens; saving
            // false stops it afterwards.
            context.getValue(AUTO_CREATE_KEY,true).first().let {
                if (it) {
                    context.save(AUTO_CREATE_KEY,false)
                    onChooseMedia.invoke()
                }
            }
        }
    }
}

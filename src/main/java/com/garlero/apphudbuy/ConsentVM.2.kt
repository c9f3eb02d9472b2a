package com.garlero.apphudbuy

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun HandleConsent(activity: Activity) {
    val vm = consentVM()
    // Keyed on Unit so consent setup and collection run once per composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        vm.initConsent(activity)
        vm.needShowConsentDialog.collect {
            if (it) {
                vm.showConsentDialogIfNeeded(activity)
            }
        }
    }
}

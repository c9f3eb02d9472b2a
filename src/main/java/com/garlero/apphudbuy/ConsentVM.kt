/*
 * Runs consent handling from composition. `HandleConsent` calls `initConsent` once and then
 * watches `needShowConsentDialog`, calling `showConsentDialogIfNeeded` whenever it emits true. The
 * same Activity goes to both calls.
 */
package com.garlero.apphudbuy

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class ConsentVM @Inject constructor(
    app: Application,
    val adsConfig: FreeFeatureUsageConfig
) : AndroidViewModel(app) {
    /**
     * Starts as false.
     */
    val needShowConsentDialog: StateFlow<Boolean> = MutableStateFlow(false).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private fun loadForm(activity: Activity) {
    }


    fun initConsent(activity: Activity) {
    }

    fun showConsentDialogIfNeeded(activity: Activity) {
    }

    companion object {
        const val TAG = "ConsentVM"
    }
}

@Composable
fun HandleConsent(activity: Activity) {
    val vm = consentVM()
    // Keyed on Unit, so the block runs once each time this composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(key1 = Unit) {
        vm.initConsent(activity)
        // Collecting a StateFlow never completes, so this loop lasts until the effect is
        // cancelled. Equal values are conflated, so a repeated true does not call the dialog
        // method again.
        vm.needShowConsentDialog.collect {
            if (it) {
                vm.showConsentDialogIfNeeded(activity)
            }
        }
    }
}

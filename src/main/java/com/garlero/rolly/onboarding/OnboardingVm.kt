/*
 * Tracks whether onboarding should be shown, using a boolean preference read and written through
 * the context helpers. shouldShowOnboarding exposes the stored flag inverted. onBoardingCompleted
 * writes true to that same key, which turns the exposed value to false.
 */
package com.garlero.rolly.onboarding

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingVm @Inject constructor(
    @ApplicationContext val context: Context
) : AndroidViewModel(context as Application) {

    /** Key is used to decide if onboarding should be shown or not. */
    private val onboardingShownKey = booleanPreferencesKey("onboardingShownKey")
    /**
     * The key records that onboarding was shown, so the value is inverted: a stored true gives
     * false here. distinctUntilChanged drops repeated equal results.
     */
    val shouldShowOnboarding = context.getValue(onboardingShownKey, false)
        .map {
            !it
        }
        .distinctUntilChanged()

    fun onBoardingCompleted() {
        // The save is launched in viewModelScope, so it does not block the caller. It is cancelled
        // if the ViewModel is cleared before it finishes.
        viewModelScope.launch {
            context.save(onboardingShownKey, true)
        }
    }
}

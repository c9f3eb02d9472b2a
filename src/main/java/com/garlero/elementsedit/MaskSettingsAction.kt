/*
 * Sets the shared settings type to switch(MASK) of its current value, so the result depends on
 * what is already selected.
 */
package com.garlero.elementsedit

import androidx.compose.runtime.MutableState

internal class MaskSettingsAction(private val settingsTypeState: MutableState<AdditionalSettingsType>) :
    () -> Unit {
    override fun invoke() {
        settingsTypeState.value = settingsTypeState.value.switch(AdditionalSettingsType.MASK)
    }

}

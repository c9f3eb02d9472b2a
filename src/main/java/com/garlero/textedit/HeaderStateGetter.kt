/*
 * Wraps the header mode state as a no-argument function that reads the current value on each call.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState
import com.garlero.textedit.editui.HeaderMode

internal class HeaderStateGetter(
    private val headerState: MutableState<HeaderMode>,
) : Function0<HeaderMode> {

    override fun invoke(): HeaderMode = headerState.value
}

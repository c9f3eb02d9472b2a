/*
 * Accepts a background-selection callback and discards it without ever calling it.
 */
package com.garlero.elementsedit

import com.garlero.engine.model.SelectedBackGround

internal object BackGroundSelectionCallback : ((SelectedBackGround) -> Unit) -> Unit {
    override fun invoke(it: (SelectedBackGround) -> Unit) {}
}

/*
 * Returns the scope's isActive state on each call, so a caller can stop after cancellation.
 */
package com.garlero.editorvm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class RenderVideoActiveGuard(private val scope: CoroutineScope) : () -> Boolean {
    override fun invoke(): Boolean = scope.isActive
}

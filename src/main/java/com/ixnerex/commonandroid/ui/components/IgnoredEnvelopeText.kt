/*
 * A string callback that discards the text it receives.
 */
package com.ixnerex.commonandroid.ui.components

object IgnoredEnvelopeText: (String) -> Unit {
    override fun invoke(it: String) {
    }
}

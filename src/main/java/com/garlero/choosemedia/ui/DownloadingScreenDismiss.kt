/*
 * A dismiss callback that does nothing when invoked.
 */
package com.garlero.choosemedia.ui

internal object DownloadingScreenDismiss : () -> Unit {
    override fun invoke() {
        // ignored
    }
}

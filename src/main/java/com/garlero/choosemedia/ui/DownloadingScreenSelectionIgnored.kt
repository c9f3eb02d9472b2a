/*
 * A selection callback that discards the media list it receives.
 */
package com.garlero.choosemedia.ui

internal object DownloadingScreenSelectionIgnored : (List<MediaResource>) -> Unit {
    override fun invoke(list: List<MediaResource>) {

    }
}

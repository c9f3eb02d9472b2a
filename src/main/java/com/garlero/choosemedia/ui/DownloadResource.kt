/*
 * Pairs a URL with a flag, true by default, that marks it as video; visible only inside this file.
 */
package com.garlero.choosemedia.ui

private data class DownloadResource(
    val url: String,
    val isVideo: Boolean = true
)

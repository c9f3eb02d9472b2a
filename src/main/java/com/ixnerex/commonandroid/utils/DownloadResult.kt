package com.ixnerex.commonandroid.utils

/**
 * Events a download emits: any number of Progress percentages, then at most one Success or Error.
 */
sealed class DownloadResult {
    data class Progress(val progress: Int) : DownloadResult()
    data class Error(val message: String, val cause: Exception? = null) : DownloadResult()
    object Success : DownloadResult()
}

// Stand-in for GPHGridCallback of the Giphy UI SDK (com.giphy.sdk.ui, not served): what GiphyGridView reports.
package com.giphy.sdk.ui.views

import com.giphy.sdk.core.models.Media

interface GPHGridCallback {
    fun contentDidUpdate(resultCount: Int)

    fun didSelectMedia(media: Media)
}

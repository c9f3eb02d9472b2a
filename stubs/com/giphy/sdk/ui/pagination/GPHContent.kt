// Stand-in for GPHContent of the Giphy UI SDK (com.giphy.sdk.ui, not served): a trending or searched list of Giphy
// media, fetched through the served Giphy core client (com.giphy.sdk:core) from the address that the setting
// `content.server` gives to the core's hard-coded server (com.ixnerex.commonandroid.utils.contentServer).
package com.giphy.sdk.ui.pagination

import android.net.Uri
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.api.CompletionHandler
import com.giphy.sdk.core.network.api.GPHApiClient
import com.giphy.sdk.core.network.engine.DefaultNetworkSession
import com.giphy.sdk.core.network.engine.NetworkSession
import com.giphy.sdk.core.network.response.GenericResponse
import com.giphy.sdk.core.network.response.ListMediaResponse
import com.giphy.sdk.ui.Giphy
import com.ixnerex.commonandroid.utils.contentServer

class GPHContent private constructor(private val mediaType: MediaType, private val query: String?) {

    /** Fetches the media; [onResult] runs on the main thread with them, or with null when the request fails. */
    fun load(onResult: (List<Media>?) -> Unit) {
        val handler = CompletionHandler<ListMediaResponse> { response, error -> onResult(if (error == null) response?.data.orEmpty() else null) }
        // Only the first page is requested; the SDK's GPHContent loads further pages as the grid
        // scrolls.
        if (query == null) client.trending(mediaType, null, null, null, handler)
        else client.search(query, mediaType, null, null, null, null, handler)
    }

    companion object {
        val trendingStickers = GPHContent(MediaType.sticker, null)

        fun searchQuery(search: String, mediaType: MediaType = MediaType.gif) = GPHContent(mediaType, search)

        // The key that the app gave Giphy.configure at its start.
        private val client by lazy { GPHApiClient(Giphy.apiKey, object : NetworkSession {
            private val session = DefaultNetworkSession()

            override fun <T : GenericResponse> queryStringConnection(
                serverUrl: Uri, path: String, method: String, responseClass: Class<T>,
                queryStrings: Map<String, String>?, headers: Map<String, String>?,
            ) = session.queryStringConnection(Uri.parse(contentServer(serverUrl.toString())), path, method, responseClass, queryStrings, headers)
        }) }
    }
}

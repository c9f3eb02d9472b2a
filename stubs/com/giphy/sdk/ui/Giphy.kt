// Stand-in for Giphy, the entry object of the Giphy UI SDK (com.giphy.sdk.ui, not served): configure keeps the API key
// that the stand-in's GPHContent sends with its requests.
package com.giphy.sdk.ui

import android.content.Context

object Giphy {
    var apiKey: String = ""
        private set

    /**
     * The context is not used here.
     */
    fun configure(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}

package com.ixnerex.commonandroid.utils

/**
 * Reads a hard-coded server address through the setting `content.server` (a system property such
 * as http://127.0.0.1:8089): when set, it replaces the address's scheme, host and port; unset, the
 * address stays as given.
 */
fun contentServer(url: String): String {
    val server = System.getProperty("content.server") ?: return url
    return url.replaceFirst(Regex("^\\w+://[^/]*"), server.trimEnd('/'))
}

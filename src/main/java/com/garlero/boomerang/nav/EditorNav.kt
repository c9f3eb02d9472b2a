package com.garlero.boomerang.nav

import android.net.Uri
import android.util.Base64

object EditorNav {
    const val uriKey = "uri"

    const val projectIdKey = "projId"

    /**
     * NO_WRAP keeps the encoded text on one line, and Base64 hides the URI's own '?' and '=' so
     * they don't split the route's arguments.
     */
    fun serializeUri(uri: Uri): String = Base64.encodeToString(uri.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun deserializeUri(uri: String): Uri = Uri.parse(String(Base64.decode(uri, Base64.NO_WRAP), Charsets.UTF_8))


    /**
     * The projId slot stays empty here, which keeps the route matching the editor pattern.
     */
    fun navigateToEditorWithUri(uri: Uri): String = "editor" + "?$uriKey=${EditorNav.serializeUri(uri)}?$projectIdKey="

    fun navigateToEditorWithProject(id: String): String = "editor" + "?$uriKey=?$projectIdKey=$id"

}

/*
 * Accepts a Uri and ignores it, a singleton callback that does nothing.
 */
package com.garlero.textedit

import android.net.Uri

internal object NoOpUriConsumer : Function1<Uri, Unit> {

    override fun invoke(uri: Uri) {
    }
}

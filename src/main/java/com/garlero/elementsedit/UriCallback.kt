/*
 * Accepts a Uri callback and drops it without calling it.
 */
package com.garlero.elementsedit

import android.net.Uri

internal object UriCallback : ((Uri) -> Unit) -> Unit {
    override fun invoke(it: (Uri) -> Unit) {}
}

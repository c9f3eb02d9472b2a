/*
 * A Uri predicate that accepts every Uri by returning true unconditionally.
 */
package com.garlero.gallerycompose

import android.net.Uri

internal object AlwaysTrueUri : Function1<Uri, Boolean> {

    override fun invoke(p1: Uri) = true

}

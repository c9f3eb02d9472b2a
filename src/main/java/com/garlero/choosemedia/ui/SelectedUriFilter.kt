/*
 * Predicate telling whether a URI is among the selected items, matched by its string form.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import com.garlero.choosemedia.multi.MultiItemsWrapper

internal class SelectedUriFilter(
    private val selectedPhotos: MultiItemsWrapper,
) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        // Any index of zero or more counts as selected, so only -1 means absent.
        return selectedPhotos.indexOf(uri.toString()) > -1
    }
}

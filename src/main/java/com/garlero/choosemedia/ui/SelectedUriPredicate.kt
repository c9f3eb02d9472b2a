/*
 * Answers whether a URI's string form is present among the selected items.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import com.garlero.choosemedia.multi.MultiItemsWrapper

internal class SelectedUriPredicate(
    private val selectedPhotos: MultiItemsWrapper,
) : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean {
        // For example, an index of 0 returns true and -1 returns false.
        return selectedPhotos.indexOf(uri.toString()) > -1
    }
}

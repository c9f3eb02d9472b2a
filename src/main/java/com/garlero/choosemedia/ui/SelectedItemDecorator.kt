/*
 * Draws the selection badge over an item whose Uri string is in the selection, numbered by
 * selection order.
 */
package com.garlero.choosemedia.ui

import android.net.Uri

import androidx.compose.runtime.Composable

import com.garlero.choosemedia.multi.MultiItemsWrapper
import com.garlero.choosemedia.multi.selectedDecorator

@Composable
internal fun SelectedItemDecorator(selectedPhotos: MultiItemsWrapper, uri: Uri) {
    if (selectedPhotos.indexOf(uri.toString()) > -1){
        // indexOf is zero-based, so the first selected item shows 1 and the third shows 3.
        selectedDecorator(pos = selectedPhotos.indexOf(uri.toString()) + 1)
    }
}

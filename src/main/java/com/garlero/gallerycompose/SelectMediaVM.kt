/*
 * Injectable view model holding a Uri callback that does nothing until it is assigned.
 */
package com.garlero.gallerycompose

import android.net.Uri
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class SelectMediaVM @Inject constructor() : ViewModel() {
    internal var onPhotoReady: (Uri) -> Unit = {}
}

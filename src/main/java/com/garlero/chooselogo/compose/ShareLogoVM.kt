/*
 * A Hilt view model holding onLogoReady, which stays a no-op until LogoChooser.chooseLogo assigns
 * it.
 */
package com.garlero.chooselogo.compose

import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ShareLogoVM @Inject constructor(

) : ViewModel() {

    internal var onLogoReady: (Uri) -> Unit = {}
}

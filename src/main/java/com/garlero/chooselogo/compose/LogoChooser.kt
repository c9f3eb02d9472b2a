/*
 * Stores onLogoReady in the shared ShareLogoVM, then navigates to the route LogoChooseScreen is
 * registered under.
 */
package com.garlero.chooselogo.compose

import android.net.Uri
import androidx.navigation.NavController

class LogoChooser(private val vm: ShareLogoVM) {

    fun chooseLogo(navController: NavController, onLogoReady: (Uri) -> Unit) {

        vm.onLogoReady = onLogoReady
        // show the logo choose screen
        navController.navigate("RootScreen.ChooseLogo.route")
    }
}

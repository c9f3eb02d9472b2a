/*
 * Registers a destination under "RootScreen.SelectLogo.route" whose body draws nothing.
 */
package com.garlero.chooselogo.compose

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.Destination

@Composable
@Destination(route = "RootScreen.SelectLogo.route")
fun LogoGalleryScreen() {

}

/*
 * Works as a no-argument callback that opens the logo chooser and adds the chosen logo to the
 * editor stage.
 */
package com.garlero.boomerang.editor

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.garlero.chooselogo.compose.LogoChooser
import kotlinx.coroutines.launch

class ChooseLogoAction(
    private val logoChooser: LogoChooser,
    private val navController: NavController,
    private val vm: BoomerangEditorVM
) : () -> Unit {

    override fun invoke() {
        logoChooser.chooseLogo(navController) {
            // The add runs in the view model's scope, so it is tied to the view model's lifetime.
            vm.viewModelScope.launch {
                vm.addMediaOnStage(it)
            }
        }
    }
}

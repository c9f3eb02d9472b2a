/*
 * Function object that passes a rename request for a project id straight to the view model.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.BoomerangProjectsVM

internal class RenameProjectHandler(
    private val vm: BoomerangProjectsVM
) : (String, String) -> Unit {
    override fun invoke(id: String, newTitle: String) {
        vm.renameProject(id, newTitle)
    }
}

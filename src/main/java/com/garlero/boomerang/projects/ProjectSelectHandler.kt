/*
 * Turns a project-selection callback into one that takes a whole project entity and passes on only
 * its id.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

internal class ProjectSelectHandler(
    private val onProjectSelected: (String) -> Unit
) : (BoomerangProjectDbEntity) -> Unit {
    override fun invoke(it: BoomerangProjectDbEntity) {
        onProjectSelected(it.id)
    }
}

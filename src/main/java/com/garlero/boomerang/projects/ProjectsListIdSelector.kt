/*
 * Uses a project's id as its key, returned with the type Any.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

internal object ProjectsListIdSelector : (BoomerangProjectDbEntity) -> Any {
    override fun invoke(project: BoomerangProjectDbEntity) = project.id
}

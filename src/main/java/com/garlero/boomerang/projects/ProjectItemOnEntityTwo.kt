/*
 * Takes a project entity and discards it, so a call changes nothing.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

internal object ProjectItemOnEntityTwo : (BoomerangProjectDbEntity) -> Unit {
    override fun invoke(project: BoomerangProjectDbEntity) {
    }
}

/*
 * Accepts a project entity and ignores it, so invoking it has no effect.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

internal object ProjectItemOnEntityOne : (BoomerangProjectDbEntity) -> Unit {
    override fun invoke(project: BoomerangProjectDbEntity) {
    }
}

/*
 * Turns a grid index into an item key by applying key to the project stored at that index.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

class ProjectsListKeyAt(
    private val key: (BoomerangProjectDbEntity) -> Any,
    private val items: List<BoomerangProjectDbEntity>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

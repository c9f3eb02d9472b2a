/*
 * Turns a grid index into a content type by passing the project at that index to the given
 * function.
 */
package com.garlero.boomerang.projects

import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

class ProjectsListContentTypeAt(
    private val contentType: (BoomerangProjectDbEntity) -> Any?,
    private val items: List<BoomerangProjectDbEntity>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

/*
 * Adapts a per-category content-type function into the index-based form that lazy lists expect.
 */
package com.ixnerex.backgrounds.ui

import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity

class BackGroundImagesItemContentType(
    private val contentType: (BackgroundCategoryEntity) -> Any?,
    private val items: List<BackgroundCategoryEntity>
): (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

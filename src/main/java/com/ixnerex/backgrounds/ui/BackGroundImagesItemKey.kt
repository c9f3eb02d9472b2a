/*
 * Turns a per-category key function into an index-based key lookup over items; an index outside
 * the list throws.
 */
package com.ixnerex.backgrounds.ui

import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity

class BackGroundImagesItemKey(
    private val key: (BackgroundCategoryEntity) -> Any,
    private val items: List<BackgroundCategoryEntity>
): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

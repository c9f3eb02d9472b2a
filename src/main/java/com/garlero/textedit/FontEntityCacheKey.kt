/*
 * Builds a cache key from backgroundUrl, an underscore, then the font id.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

private object FontEntityCacheKey : (FontEntity) -> String {
    override fun invoke(font: FontEntity): String = font.backgroundUrl + '_' + font.id
}

/*
 * Holds display data for one template item and derives from its type whether downloading applies
 * and whether the thumbnail is full size.
 */
package com.ixnerex.templateui

import com.garlero.engine.model.GradientColor
import com.ixnerex.fontly.core.entity.CacheStatus

data class TemplateItemUIData(
    val id: Int,
    val position: Int,
    val title: String,
    val bgUrl: String,
    val centerImgUrl: String,
    val centerImgTintColor: GradientColor = GradientColor.noColor,
    val offlineStatus: CacheStatus,
    val starred: Boolean,
    val premium: Boolean,
    val type: TemplateItemType,
    val caligraphy: Boolean = false,
    val isNew: Boolean = false
) {
    /**
     * Only FONT supports download; CUSTOMFONT and STICKER return false.
     */
    fun downloadSupported(): Boolean = type == TemplateItemType.FONT
    /**
     * True only for STICKER items.
     */
    fun thumbSizeFull(): Boolean = type == TemplateItemType.STICKER
}

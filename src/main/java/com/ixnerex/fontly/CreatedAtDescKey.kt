/*
 * Sort key that negates createdAt, so ascending key order lists the newest fonts first.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

internal object CreatedAtDescKey : (FontEntity) -> Comparable<*> {
    override fun invoke(font: FontEntity) = -font.createdAt
}

/*
 * Orders fonts newest first by passing the createdAt values to compareValues in swapped order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

class CreatedAtDescendingComparator : Comparator<FontEntity> {
    override fun compare(o1: FontEntity, o2: FontEntity) : Int {
        return compareValues(o2.createdAt, o1.createdAt)
    }
}

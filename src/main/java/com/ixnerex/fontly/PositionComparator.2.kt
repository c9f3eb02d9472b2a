package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

class PositionComparator : Comparator<FontEntity> {

    override fun compare(first: FontEntity, second: FontEntity): Int {
        // Ascending position; equal positions compare as 0, so sortedWith keeps their input order.
        return compareValues(first.position, second.position)
    }
}

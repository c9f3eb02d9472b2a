/*
 * Orders fonts by ascending position; equal positions compare as zero, so stable sorts keep their
 * order.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

class PositionComparator : Comparator<FontEntity> {
    override fun compare(o1: FontEntity, o2: FontEntity): Int {
        return compareValues(o1.position, o2.position)
    }
}

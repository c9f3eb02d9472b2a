/*
 * Orders fonts newest first by comparing createdAt with the two arguments swapped.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

class CreatedAtDescComparator : Comparator<FontEntity> {

    override fun compare(first: FontEntity, second: FontEntity): Int {
        return compareValues(second.createdAt, first.createdAt)
    }
}

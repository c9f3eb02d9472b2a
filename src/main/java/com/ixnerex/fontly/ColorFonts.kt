package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

suspend fun List<FontEntity>.colorFonts(comparator: Comparator<FontEntity>) :  List<FontEntity> {
        // Keeps only fonts with colors, then sorts by comparator.
        return filter { it.hasColors }
            .sortedWith(comparator)
}

package com.ixnerex.fontly

import com.ixnerex.fontly.core.entity.FontEntity

suspend fun List<FontEntity>.colorFonts(comparator: Comparator<FontEntity>) :  List<FontEntity> {
        // Keeps only fonts without colors despite the name, then sorts by comparator.
        return filter { !it.hasColors }
            .sortedWith(comparator)
}

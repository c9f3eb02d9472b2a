package com.ixnerex.commonandroid.utils.enums

enum class SortType {
    NEW,
    POPULAR;

    companion object {
        // Ordinals past the last entry fall back to POPULAR.
        fun value(ordinal: Int): SortType {
            // Negative ordinals are not guarded and throw from the list lookup.
            return if (ordinal < entries.size) entries[ordinal] else POPULAR
        }
    }
}

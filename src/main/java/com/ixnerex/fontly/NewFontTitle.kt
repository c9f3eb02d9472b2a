/*
 * Applies the same check as NewCaligraphyFontTitle: returns new_fonts_title formatted with the
 * font's title, otherwise an empty string.
 */
package com.ixnerex.fontly

import android.content.Context
import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.localize.R

internal class NewFontTitle(private val context: Context) {
    suspend operator fun invoke(fontLatestDate: FontEntity?, sortedBy: Int, lastNewFontDate: Long): String =
        when {
            // With a stored date of 100, a font createdAt of 150 and sort POPULAR gives the title;
            // a createdAt of 100 gives an empty string.
            fontLatestDate != null && sortedBy != SortType.NEW.ordinal && lastNewFontDate < fontLatestDate.createdAt
                -> context.getString(
                R.string.new_fonts_title,
                fontLatestDate.title
            )
            else -> ""
        }
}

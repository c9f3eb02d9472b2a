/*
 * Returns the new_fonts_title string formatted with the given font's title, or an empty string
 * when any condition fails.
 */
package com.ixnerex.fontly

import android.content.Context
import com.ixnerex.commonandroid.utils.enums.SortType
import com.ixnerex.fontly.core.entity.FontEntity
import com.ixnerex.localize.R

internal class NewCaligraphyFontTitle(private val context: Context) {
    suspend operator fun invoke(fontLatestDate: FontEntity?, sortedBy: Int, lastNewCalligraphyFontDate: Long): String =
        when {
            // Needs a non-null font, a sort other than NEW, and a creation time later than the
            // stored date.
            fontLatestDate != null && sortedBy != SortType.NEW.ordinal && lastNewCalligraphyFontDate < fontLatestDate.createdAt
                -> context.getString(
                R.string.new_fonts_title,
                fontLatestDate.title
            )
            else -> ""
        }
}

/*
 * Saves the newest font's creation time through the application under a FontsVM key, with
 * isColorFonts choosing the color or calligraphy key; when no newest font is known, it saves 0.
 */
package com.ixnerex.fontly

import android.app.Application
import com.ixnerex.commonandroid.utils.save

internal class NewPlaceholderClick(private val isColorFonts: Boolean, private val viewModel: FontsVM) {
    suspend operator fun invoke() {
        when {
            isColorFonts -> viewModel.apply {
                getApplication<Application>().save(newColorFontPlaceholderlastDate, newestColorFont.value?.createdAt ?: 0L)
            }
            else -> viewModel.apply {
                getApplication<Application>().save(newCalligraphiFontPlaceholderLastDate, newestCaligraphyFont.value?.createdAt ?: 0L)
            }
        }
    }
}

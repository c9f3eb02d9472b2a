/*
 * Coroutine body that asks the view model for the template's font file. If a file comes back, it
 * is passed to onNewFont with the template's premium flag.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity

import java.io.File

import kotlinx.coroutines.CoroutineScope

//Coroutine - fontVM.getFontFile(template.id)
internal class FontContainerOnFontSelectedLambda1(private val template: FontEntity, private val fontVM: FontsVM, private val onNewFont: (File, Boolean) -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // A null result skips onNewFont.
        fontVM.getFontFile(template.id)?.let {
            onNewFont(it, template.premium)
        }
    }
}

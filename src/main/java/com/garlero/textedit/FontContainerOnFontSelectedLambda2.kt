/*
 * Click handler for a template font. It makes the template the current font, then launches a
 * coroutine in scope that fetches its file and passes it to onNewFont.
 */
package com.garlero.textedit

import androidx.compose.runtime.MutableState

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

//Template font onclick
internal class FontContainerOnFontSelectedLambda2(
    private val template: FontEntity,
    private val currentFont: MutableState<FontEntity>, private val scope: CoroutineScope,
    private val fontVM: FontsVM,
    private val onNewFont: (File, Boolean) -> Unit): Function0<Unit> {
    override fun invoke() {
        // This is set before the launch, so the selection changes even if the fetch later returns
        // null.
        currentFont.value = template
        scope.launch {
            fontVM.getFontFile(template.id)?.let {
                onNewFont(it, template.premium)
            }
        }
    }
}

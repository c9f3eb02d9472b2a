/*
 * Configures a StaticLayout builder for centered, unpadded text with no line limit, adding the
 * state's current integer as line spacing at multiplier 1.
 */
package com.garlero.textedit

import android.text.Layout
import android.text.StaticLayout
import androidx.compose.runtime.MutableState

internal class LineSpacingLayoutBuilder(
    private val lineSpacingState: MutableState<Int>,
) : Function1<StaticLayout.Builder, Unit> {

    override fun invoke(builder: StaticLayout.Builder) {
        builder.setAlignment(Layout.Alignment.ALIGN_CENTER)
        builder.setMaxLines(Int.MAX_VALUE)
        builder.setIncludePad(false)
        builder.setLineSpacing(lineSpacingState.value.toFloat(), 1f)
    }
}

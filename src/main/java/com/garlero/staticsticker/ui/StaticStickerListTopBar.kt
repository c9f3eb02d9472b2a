/*
 * Composable content that draws the sticker list's top app bar: a bar with a back arrow, titled
 * with the current category, whose actions row holds the favourite icon from
 * StaticStickerListTopBarActions. The holder keeps the category and favourite states, the close
 * callback, the view model and the category id, and passes the last three through unchanged to the
 * actions content. It is invoked with a Composer and change flags rather than called as an
 * ordinary function.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.garlero.staticsticker.StickerVM
import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.ixnerex.commonandroid.ui.components.SimpleTopAppBar

internal class StaticStickerListTopBar(
    private val stickerCategory: State<StickerCategoryEntity?>,
    private val onClose: () -> Unit,
    private val isFav: State<Boolean>,
    private val stickerVM: StickerVM,
    private val categoryId: Int,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // Skip when nothing changed since the last composition
        if (p2 and 0b1011 == 0b0010 && p1.skipping) {
            // Reuses the previous output for this group, so none of the bar-building code below
            // runs.
            p1.skipToGroupEnd()
        } else {
            // The trace start here and the trace end below sit behind the same tracing check and
            // wrap only the bar's content.
            if (isTraceInProgress()) {
                traceEventStart(
                    1371852916,
                    p2,
                    -1,
                    "com.garlero.staticsticker.ui.StaticStickerList.<anonymous>.<anonymous> (StickersList.kt:107)"
                )
            }
            val modifier = Modifier.statusBarsPadding()
            // Reading the state during composition makes this content recompose when the category
            // changes; while the category is null the title is an empty string.
            val value = stickerCategory.value
            val title = value?.title ?: ""
            SimpleTopAppBar(
                modifier = modifier,
                text = title,
                icon = Icons.Default.ArrowBack,
                onClose = onClose,
                actions = {
                    StaticStickerListTopBarActions(isFav, stickerVM, categoryId)(this, currentComposer, 0)
                }
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

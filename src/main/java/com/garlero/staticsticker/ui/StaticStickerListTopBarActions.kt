/*
 * Composable row content for the top bar that shows a favourite icon and lets the user toggle it.
 * The drawable is picked from isFav on each composition, and a tap asks StickerVM to set the
 * starred state of categoryId to the opposite of isFav's value at that moment. The click writes
 * nothing to isFav itself, so the icon only switches after that state is updated from elsewhere.
 */
package com.garlero.staticsticker.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope

import com.garlero.staticsticker.StickerVM
import com.ixnerex.templateui.R

internal class StaticStickerListTopBarActions(
    private val isFav: State<Boolean>,
    private val stickerVM: StickerVM,
    private val categoryId: Int,
) : @Composable (RowScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int,
    ) {
        // Skip when nothing changed since the last composition
        if (p3 and 0b1010001 == 0b0010000 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    292769462,
                    p3,
                    -1,
                    "com.garlero.staticsticker.ui.StaticStickerList.<anonymous>.<anonymous>.<anonymous> (StickersList.kt:113)"
                )
            }
            // Reading isFav here ties this content to that state, so a change to it swaps the
            // active and inactive drawables on the next composition.
            val icon = if (isFav.value)
                R.drawable.ic_template_fav_active
            else
                R.drawable.ic_template_fav_inactive
            val starredPainter = painterResource(icon)

            // isFav is read inside the click handler, so a tap sends the value current at tap
            // time: false becomes a request to star (true), true a request to unstar. Because
            // padding comes after clickable, the 8 dp padding is part of the tappable area.
            Icon(
                painter = starredPainter,
                contentDescription = "",
                modifier = Modifier
                    .clickable(
                        onClick = {
                            stickerVM.changeStarredState(
                                categoryId,
                                isFav.value.not()
                            )
                        }
                    )
                    .padding(8.dp)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

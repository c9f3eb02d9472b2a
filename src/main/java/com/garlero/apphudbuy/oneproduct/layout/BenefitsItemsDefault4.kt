/*
 * Renders the benefit row at an index, reading each item as a Map.Entry whose numeric key is an
 * icon resource id and whose value is a text resource id.
 */
package com.garlero.apphudbuy.oneproduct.layout

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BenefitsItemsDefault4(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // An item that is not an entry, or has non-numeric parts, throws ClassCastException.
        val entry = items[index] as Map.Entry<*, *>
        val iconRes = (entry.key as Number).toInt()
        val textRes = (entry.value as Number).toInt()
        BenefitItemView(
            iconId = iconRes,
            textId = textRes,
        )
    }
}

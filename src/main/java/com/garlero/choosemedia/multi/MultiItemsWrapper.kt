/*
 * Holds a fixed number of selection slots as Compose state. Chosen items fill slots from the
 * front. When an item is removed, its slot is dropped and an empty one is added at the end, so the
 * list keeps count entries with filled ones first.
 */
package com.garlero.choosemedia.multi

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import com.garlero.choosemedia.ui.MediaResource

class MultiItemsWrapper(val count: Int, val strictCount: Boolean = false) {

    val list = mutableStateListOf<MediaItemWrapper>().also {
        for (i in 0..<count) {
            it.add(MediaItemWrapper(emptyKey))
        }
    }

    /**
     * derivedStateOf caches the count, so readers recompose only when it actually changes.
     */
    private val selectedCountState = derivedStateOf {
        list.count { it.key != emptyKey }
    }

    val selectedCount: Int
        get() = selectedCountState.value

    internal fun indexOf(key: String): Int {
        return list.indexOfFirst { it.key == key }
    }

    internal fun remove(key: String) {
        val index = list.indexOfFirst { it.key == key }
        if (index != -1) {
            list.removeAt(index)
            list.add(MediaItemWrapper(emptyKey))
        }
    }

    internal fun chooseItem(
        key: String,
        res: MediaResource
    ): Boolean {
        val index = list.indexOfFirst { it.key == key }
        // Picking a key that is already chosen deselects it.
        if (index != -1) {
            list.removeAt(index)
            list.add(MediaItemWrapper(emptyKey))
        } else {
            if (selectedCount >= count) {
                return false
            }
            // Filled slots sit at the front, so index selectedCount is the first empty one; with
            // count 5 and 2 chosen, the item lands at index 2.
            if (list[selectedCount].key == emptyKey)
                list[selectedCount] = MediaItemWrapper(key, res)
        }
        return true
    }


    companion object {
        val emptyKey = "null"
    }

}

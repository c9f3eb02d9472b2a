package com.garlero.gallerycompose.multi

import android.net.Uri
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Holds exactly count slots: chosen uris first, then Uri.EMPTY slots, and every operation keeps
 * the size at count.
 */
class MultiPhotosWrapper(val count: Int) {

    val list = SnapshotStateList<DataItemWrapper>().apply {
        repeat(count) {
            add(DataItemWrapper(Uri.EMPTY))
        }
    }

    /**
     * Recomputed only when list changes; counts the non-empty slots.
     */
    val selectedCount: Int by derivedStateOf {
        list.count { it.uri != Uri.EMPTY }
    }

    internal fun indexOf(uri: Uri): Int {
        return list.indexOfFirst { it.uri == uri }
    }

    internal fun remove(uri: Uri) {
        val index = list.indexOfFirst { it.uri == uri }
        if (index != -1) {
            list.removeAt(index)
            // Appending an empty slot keeps the size at count and keeps free slots at the end.
            list.add(DataItemWrapper(Uri.EMPTY))
        }
    }

    /**
     * Если uri отсутствует в списке, то он добавляется в свободную ячейку
     * если свободной ячейки нет, то добавляется в конец, удаляя самый первый
     * если uri уже присутствует, то он удаляется, а в конец добавляется пустая ячейка
     */
    internal fun chooseUri(uri: Uri, isVideo: Boolean) {
        val index = list.indexOfFirst { it.uri == uri }
        if (index != -1) {
            // uri already chosen
            // delete it & add empty item
            list.removeAt(index)
            list.add(DataItemWrapper(Uri.EMPTY))
        } else {
            // if selected count >= count, replace first with new
            if (selectedCount < count) {
                // find empty
                val targetIndex = selectedCount
                // Chosen uris are packed at the front, so the slot at selectedCount is the first
                // free one, e.g. 2 chosen out of 4 fills slot 2.
                if (list[targetIndex].uri == Uri.EMPTY) {
                    list[targetIndex] = DataItemWrapper(uri, isVideo)
                }
            } else {
                // When all slots are full, the oldest choice is dropped and the new uri is
                // appended, keeping the size at count.
                list.removeAt(0)
                list.add(DataItemWrapper(uri, isVideo))
            }
        }
    }
}

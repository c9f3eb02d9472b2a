/*
 * Drives a Giphy-backed sticker picker. The search box and the topic chips both feed one query
 * path, which publishes Giphy content for the grid and falls back to trending stickers on blank
 * input. When the grid reports a tapped sticker, its original GIF is downloaded into a per-sticker
 * file. That file is then delivered through stickerSelectedEvents. The text field and the selected
 * chip are Compose state and are kept exclusive, so setting one clears the other.
 */
package com.garlero.choosesticker

import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.pagination.GPHContent
import com.giphy.sdk.ui.views.GPHGridCallback
import com.ixnerex.commonandroid.utils.SingleFlowEvent
import com.ixnerex.fontly.data.FilesManager
import com.ixnerex.localize.R

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import timber.log.Timber

class StickerChooseViewModel @Inject constructor(
    private val fileMan: FilesManager,
) : ViewModel() {

    val stickerSelectedEvents = SingleFlowEvent<File>()

    /**
     * Handed to the Giphy grid. A selection starts the download in stickerSelected, while result
     * counts are only logged.
     */
    val callBack = object : GPHGridCallback {
        override fun contentDidUpdate(resultCount: Int) {
            Timber.d("contentDidUpdate $resultCount")
        }

        override fun didSelectMedia(media: Media) {
            Timber.d("didSelectMedia ${media.id}")
            stickerSelected(media)
        }
    }

    /**
     * With replay 1 and DROP_OLDEST, tryEmit in performSearch never suspends or fails. A newer
     * query replaces one that has not yet been collected.
     */
    private val _content = MutableSharedFlow<GPHContent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Started eagerly, so it tracks the latest query even before any UI collects it. It begins at
     * trending stickers.
     */
    val content: StateFlow<GPHContent> = _content.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = defaultQuery()
    )

    var textFieldValue: TextFieldValue by mutableStateOf(TextFieldValue(""))
    /**
     * An empty string means no chip is selected, which is what typing in the search box sets.
     */
    var selectedChip: String by mutableStateOf("POPULAR")

    fun defaultQuery(): GPHContent {
        return GPHContent.trendingStickers
    }

    private fun stickerSelected(media: Media) {
        viewModelScope.launch {
            // A sticker with no original GIF url is dropped silently. So is a download that
            // returns null, and neither case sends an event.
            val gifUrl = media.images.original?.gifUrl ?: return@launch
            val dstFile = fileMan.getFileForStickerId(media.id)
            val file =
                fileMan.download(Uri.parse(gifUrl), dstFile)
                    ?: return@launch
            stickerSelectedEvents.submit(file)
        }
    }

    /**
     * Unlike the TextFieldValue overload, this leaves the text field and chip state as they are
     * and only runs the search.
     */
    fun setNewSearchText(query: String) {
        performSearch(query)
    }

    fun setNewSearchText(text: TextFieldValue) {
        textFieldValue = text
        selectedChip = ""
        performSearch(text.text)
    }

    fun selectChip(chipText: String) {
        selectedChip = chipText
        textFieldValue = TextFieldValue()
        performSearch(chipText)
    }

    private fun performSearch(query: String) {
        // Blank input, such as a cleared field, shows trending stickers instead of running an
        // empty search.
        val content = if (query.isNotBlank()) {
            GPHContent.searchQuery(query, MediaType.sticker)
        } else {
            defaultQuery()
        }
        _content.tryEmit(content)
    }

    companion object {
        /**
         * String resource ids for the topic chips. selectChip takes text rather than an id, and it
         * searches with that text.
         */
        val chipsList = arrayOf(
            R.string.sticker_title_popular,
            R.string.sticker_title_arrows,
            R.string.sticker_title_social,
            R.string.sticker_title_rating,
            R.string.sticker_title_paper,
            R.string.sticker_title_travel,
            R.string.sticker_title_tapes,
            R.string.sticker_title_new_post,
            R.string.sticker_title_swipe_up,
            R.string.sticker_title_sale,
            R.string.sticker_title_shapes,
            R.string.sticker_title_click,
            R.string.sticker_title_effect,
            R.string.sticker_title_boho,
            R.string.sticker_title_frame,
            R.string.sticker_title_sketch,
            R.string.sticker_title_love,
            R.string.sticker_title_stickers,
            R.string.sticker_title_like,
            R.string.sticker_title_flowers,
            R.string.sticker_title_geometry,
            R.string.sticker_title_dog,
            R.string.sticker_title_cat
        )
    }
}

/*
 * Base view model for paged media search, where subclasses supply the PagingSource and the pager
 * flow is cached in viewModelScope. Edits go into a Compose state; once the text stays unchanged
 * for 1.5 seconds and differs from the last emitted text, the current source is invalidated so
 * Paging builds a fresh one for the new query.
 */
package com.garlero.images

import android.app.Application
import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@FlowPreview
@ExperimentalCoroutinesApi
abstract class ImagesVm(context: Context) : AndroidViewModel(context.applicationContext as Application) {
    /**
     * Latest source built by the factory, kept so the query flow can invalidate it.
     */
    private lateinit var pagingSource: PagingSource<Int, MediaModel>

    var query = mutableStateOf(TextFieldValue(""))

    // Emits the search text once typing has settled, skipping the initial value
    @OptIn(FlowPreview::class)
    val queryInvalidator = snapshotFlow { query.value.text }
        .debounce(1500)
        .drop(1)
        .distinctUntilChanged()

    /**
     * Assumes the pager has already built a source, since reading the lateinit field earlier
     * throws.
     */
    init {
        queryInvalidator
            .onEach { pagingSource.invalidate() }
            .launchIn(viewModelScope)
    }

    @ExperimentalCoroutinesApi
    val imagesPager = Pager(
        PagingConfig(ITEMS_PER_PAGE),
        pagingSourceFactory = {
            pagerSource().apply { pagingSource = this }
        }
    ).flow
        .cachedIn(viewModelScope)

    abstract fun pagerSource(): PagingSource<Int, MediaModel>

    fun setNewSearchText(value: TextFieldValue) {
        query.value = value
    }

    companion object {
        const val ITEMS_PER_PAGE = 30
    }
}

/*
 * Serves paged song lists to the UI, picking for each paging source one of three use cases by its
 * itunes and search flags: Apple search, Apple genre, or GetSongsUseCase. The search pager builds
 * a fresh source from the current query text whenever it needs one and keeps a reference to it in
 * pagingSource. setNewSearchText writes the Compose state, and a debounced flow of that text
 * invalidates the kept source so the pager rebuilds it with the new query.
 */
package com.garlero.music.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.garlero.music.core.entity.SongEntity
import com.garlero.music.domain.usecase.GetSongsUseCase
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import retrofit2.HttpException

class TrackListVM @Inject constructor(
    val getSongs: GetSongsUseCase,
    val getAppleSongsForGenreUseCase: GetAppleSongsForGenreUseCase,
    val findAppleSongsUseCase: FindAppleSongsUseCase
) : ViewModel() {

    /**
     * Holds the latest source the search pager created, so invalidating it makes the pager request
     * a new one built from the current query.
     */
    private lateinit var pagingSource: PagingSource<Int, SongEntity>

    var query: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
    /**
     * Emits the text only after 1.5 seconds without change, and drop(1) skips the first settled
     * value. If the text goes from "rock" to "rocks" and back to "rock" within the debounce
     * window, distinctUntilChanged suppresses the repeated "rock".
     */
    val queryInvalidator: Flow<String> = snapshotFlow { query.value.text }
        .debounce(1500)
        .drop(1)
        .distinctUntilChanged()

    /**
     * A blank query sets search to false, so the empty text goes to the genre use case instead of
     * search.
     */
    val musicSearchPager = Pager(PagingConfig(25)) {
        SongsForGenrePagingSource(
            query.value.text,
            itunes = true,
            search = query.value.text.isNotBlank()
        ).also {
            pagingSource = it
        }
    }

    init {
        // Reload search results once the query settles
        queryInvalidator.onEach {
            pagingSource.invalidate()
        }.launchIn(viewModelScope)
    }

    /**
     * Uses the PagedList API with a page size of 25; each invalidation creates a new source with
     * the same arguments.
     */
    fun getSongForGenre(genreId: String, itunes: Boolean, search: Boolean = false): LiveData<PagedList<SongEntity>> =
        LivePagedListBuilder(
            {
                SongsForGenrePagingSource(genreId, itunes, search)
            }, 25
        ).build()

    fun setNewSearchText(value: TextFieldValue) {
        query.value = value
    }

    fun getMusic(genreId: String, itunes: Boolean) =
        Pager(PagingConfig(25)) {
            SongsForGenrePagingSource(genreId, itunes, false)
        }

    inner class SongsForGenrePagingSource(
        private val query: String,
        private val itunes: Boolean,
        private val search: Boolean
    ) : PagingSource<Int, SongEntity>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SongEntity> {
            return try {
                // The first load has a null key, so Apple pages are numbered from 0.
                val pos = params.key ?: 0
                val songs = if (itunes) {
                    if (search) {
                        findAppleSongsUseCase(
                            FindAppleSongsUseCase.Params(
                                text = query,
                                page = pos
                            )
                        )
                    } else {
                        getAppleSongsForGenreUseCase(
                            GetAppleSongsForGenreUseCase.Params(
                                genreId = query, page = pos
                            )
                        )
                    }
                } else {
                    getSongs(GetSongsUseCase.Params(genreId = query))
                }

                LoadResult.Page(
                    data = songs,
                    nextKey = if (songs.isEmpty() || !itunes) {
                        null
                    } else pos + 1,
                    prevKey = null
                )
            } catch (ioException: IOException) {
                LoadResult.Error(ioException)
            } catch (httpException: HttpException) {
                LoadResult.Error(httpException)
            }
        }

        /**
         * A refresh restarts from page 0, regardless of the scroll position.
         */
        override fun getRefreshKey(state: PagingState<Int, SongEntity>): Int? {
            return 0
        }

    }
}

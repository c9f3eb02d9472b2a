/*
 * Holds the color list from ColorsRepo as a StateFlow for the UI and derives lookups of single
 * colors from it.
 */
package com.ixnerex.fontly

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import com.ixnerex.fontly.data.repo.ColorsRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ColorsVM @Inject constructor(
    @ApplicationContext context: Context,
    val contentRepo: ColorsRepo
): AndroidViewModel(context.applicationContext as Application) {
    /**
     * Starts collecting in viewModelScope as soon as the view model is created, and the value is
     * an empty list until the repo first emits.
     */
    val colors: StateFlow<List<ColorEntity>> = contentRepo.getColors()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Recomputes on each list change and emits null while the list lacks the id, for example
     * before the first load.
     */
    fun getColorById(id: Int): Flow<ColorEntity?> {
        return colors.map { list ->
            list.find { it.id == id }
        }
    }
}

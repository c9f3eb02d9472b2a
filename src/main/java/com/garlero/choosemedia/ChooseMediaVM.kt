/*
 * Bridges tab selection between the UI and persisted settings: selections are written in the
 * background as enum ordinals, and the stored value is read back as a StateFlow of tab types.
 */
package com.garlero.choosemedia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.choosemedia.ui.ChooseMediaType
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChooseMediaVM @Inject constructor(
    val repo: ChooseMediaSettingsRepo
) : ViewModel() {


    fun setLastMediaType(type: ChooseMediaType) {
        viewModelScope.launch {
            // The ordinal is what gets stored, so reordering ChooseMediaType entries changes which
            // tab a saved index restores.
            repo.changeLastTabUsed(type.ordinal)
        }
    }

    // Stored index is mapped back to a tab; unknown indices fall back to the gallery
    val lastUsedTab: StateFlow<ChooseMediaType> = repo.lastTabUsed
        .map {
            ChooseMediaType.values().getOrNull(it) ?: ChooseMediaType.GALLERY
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ChooseMediaType.GALLERY)
}

/*
 * Defines a source that emits background categories as a stream of lists.
 */
package com.ixnerex.backgrounds.core

import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import kotlinx.coroutines.flow.Flow

interface BackgroundContentRepo {
    fun getBackGrounds(): Flow<List<BackgroundCategoryEntity>>
}

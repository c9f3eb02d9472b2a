/*
 * Mirrors the colors API into a local Room table. Callers get the DAO's Flow at once while a
 * background refresh runs. Construction and every getColors call launch the same check, which
 * fetches only when the table is empty or the base class reports a forced update for
 * COLORS_CONTENT_KEY.
 */
package com.ixnerex.fontly.data.repo

import com.ixnerex.commonandroid.content.BaseContentRepo
import com.ixnerex.fontly.data.api.ColorsApi
import com.ixnerex.fontly.data.convert.toColorEntity
import com.ixnerex.fontly.data.db.colors.ColorsDao
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class ColorsRepo @Inject constructor(
    val colorsDao: ColorsDao,
    val colorsApi: ColorsApi,
) : BaseContentRepo() {

    companion object {
        val COLORS_CONTENT_KEY = "COLORS_CONTENT_KEY"
    }

    /**
     * SupervisorJob keeps one failed refresh from cancelling later launches, and the empty handler
     * drops their exceptions, so a failed refresh never reaches the caller.
     */
    private val repoScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }
    )
    private val updateColorsMutex = Mutex()

    init {
        updateColorsIfNeeded()
    }

    fun getColors(): Flow<List<ColorEntity>> {
        updateColorsIfNeeded()
        return colorsDao.getColors()
    }

    // Loads colors from the API when the local table is empty or a forced refresh is due.
    private fun updateColorsIfNeeded() {
        repoScope.launch {
            // The lock runs checks one at a time, so when init and getColors launch together, the
            // second sees rows the first wrote and fetches again only if a forced update is still
            // due.
            updateColorsMutex.withLock {
                val storageCheck = colorsDao.getOneColor()
                if (storageCheck.isEmpty() || shouldForceUpdateResource(
                        COLORS_CONTENT_KEY
                    )
                ) {
                    loadColors()
                }
            }
        }
    }

    private suspend fun loadColors(): Boolean {
        val response = colorsApi.getColors()
        if (response.isSuccessful) {
            response.body()?.data?.results?.map {
                it.toColorEntity()
            }?.let {
                colorsDao.insertAllColors(it)
            }

            // Runs for any successful response, even one with no body or results, when nothing is
            // inserted.
            resourceUpdated(COLORS_CONTENT_KEY)
        }

        return response.isSuccessful
    }

}

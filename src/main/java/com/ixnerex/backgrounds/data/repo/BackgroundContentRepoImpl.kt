/*
 * Serves background categories from the local database as a flow of core entities, while a
 * coroutine refreshes that database from the network API when needed. getBackGrounds starts the
 * refresh and returns at once with a wrapper flow over the DAO's rows. The wrapper converts each
 * emitted list to core entities. The refresh runs on an IO scope under a mutex, stores fetched
 * rows through the DAO and then marks the content key as updated.
 */
package com.ixnerex.backgrounds.data.repo

import com.ixnerex.backgrounds.core.BackgroundContentRepo
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.backgrounds.data.api.BackgroundApi
import com.ixnerex.backgrounds.data.api.dto.GetBackgroundsRespItem
import com.ixnerex.backgrounds.data.convert.toBackGroundCategoryDbEntity
import com.ixnerex.backgrounds.data.convert.toBackgroundCategoryEntity
import com.ixnerex.backgrounds.data.db.BackgroundDao
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity
import com.ixnerex.commonandroid.content.BaseContentRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response

@Singleton
class BackgroundContentRepoImpl @Inject constructor(
    val api: BackgroundApi,
    val dao: BackgroundDao
) : BaseContentRepo(), BackgroundContentRepo {

    /**
     * This scope has its own Job, so work launched here is not tied to any caller's lifetime.
     */
    private val repoScope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Serializes refreshes: a second quick call waits, then finds the cache filled and skips the
     * fetch unless a forced update is due.
     */
    private val updateMutex = Mutex()

    override fun getBackGrounds(): Flow<List<BackgroundCategoryEntity>> {
        // The refresh is not awaited, so early collectors may first receive an empty or stale
        // list.
        updateCategoriesIfNeeded()
        return BackgroundCategoryFlow(dao.getAll())
    }

    // Reloads categories when the local cache is empty or a forced refresh is due.
    private fun updateCategoriesIfNeeded() {
        repoScope.launch {
            try {
                updateMutex.withLock {
                    if (dao.getOne().isEmpty() || shouldForceUpdateResource(BACKGROUNDS_CONTENT_KEY)) {
                        loadCategories()
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the scope can still cancel. Other failures are
                // dropped and leave the cached rows unchanged.
                if (e is CancellationException) throw e
            }
        }
    }

    private suspend fun loadCategories() {
        val response: Response<List<GetBackgroundsRespItem>> = api.getBackgrounds()
        if (response.isSuccessful) {
            val dtoList = response.body()
            dtoList?.let {
                val list = it.map { it.toBackGroundCategoryDbEntity() }
                dao.insertAllBackGround(list)
            }
            // Any successful response marks the key as updated, including one with a null body
            // that stored nothing.
            resourceUpdated(BACKGROUNDS_CONTENT_KEY)
        }
    }

    private class BackgroundCategoryFlow(
        private val flow: Flow<List<BackgroundCategoryDbEntity>>
    ) : Flow<List<BackgroundCategoryEntity>> {
        override suspend fun collect(collector: FlowCollector<List<BackgroundCategoryEntity>>) =
            flow.collect(BackgroundCategoryCollector(collector))

        private class BackgroundCategoryCollector(
            private val collector: FlowCollector<List<BackgroundCategoryEntity>>
        ) : FlowCollector<List<BackgroundCategoryDbEntity>> {
            override suspend fun emit(value: List<BackgroundCategoryDbEntity>) {
                // Each emitted list is converted as it arrives, and nothing is kept between
                // emissions.
                collector.emit(value.map { it.toBackgroundCategoryEntity() })
            }
        }
    }

    companion object {
        val BACKGROUNDS_CONTENT_KEY = "NACKGROUNDS_CONTENT_KEY"
    }
}

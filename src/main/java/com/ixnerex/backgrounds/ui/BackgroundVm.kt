/*
 * Exposes background categories from the repository sorted for display, and downloads a chosen
 * image to the gallery or clipboard through the injected HTTP client and the application context.
 */
package com.ixnerex.backgrounds.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.ixnerex.backgrounds.core.BackgroundContentRepo
import com.ixnerex.backgrounds.core.entity.BackgroundCategoryEntity
import com.ixnerex.commonandroid.utils.MediaUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

class BackgroundVm @Inject constructor(
    @ApplicationContext context: Context,
    private val contentRepo: BackgroundContentRepo,
    private val okhttp: OkHttpClient
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Because of the getter, each read builds a new flow from the repository; categories sort by
     * position, and title breaks ties, so two at position 1 appear alphabetically.
     */
    val backgrounds: Flow<List<BackgroundCategoryEntity>> get() = contentRepo.getBackGrounds()
        .map { list -> list.sortedWith(compareBy(BackgroundCategoryEntity::position, BackgroundCategoryEntity::title)) }

    /**
     * Runs on the IO dispatcher so the network and storage work stays off the caller's thread,
     * returning whatever MediaUtils returns.
     */
    suspend fun downloadBackgroundToGallery(imageUrl: String) = withContext(Dispatchers.IO) {
        MediaUtils.downloadImageAndSaveToGallery(getApplication<Application>().applicationContext, okhttp, imageUrl)
    }

    /**
     * Uses the same IO dispatcher and client as the gallery download.
     */
    suspend fun copyBackgroundToClipboard(imageUrl: String) = withContext(Dispatchers.IO) {
        MediaUtils.downloadImageAndCopy(getApplication<Application>().applicationContext, okhttp, imageUrl)
    }
}

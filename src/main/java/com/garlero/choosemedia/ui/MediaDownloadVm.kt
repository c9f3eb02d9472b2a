/*
 * Resolves media to local cache files, either by copying a content URI or by downloading a URL
 * over OkHttp. Each entry point asks MediaFilesManager for a cache file keyed by the URI or URL
 * string. If that file exists and is larger than a per-type minimum, it is returned at once.
 * Otherwise URL downloads go to a temporary file, which is copied over the cache file on success.
 * Progress, success and errors are reported as a flow of Resource values.
 */
package com.garlero.choosemedia.ui

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.garlero.choosemedia.data.MediaFilesManager
import com.garlero.choosemedia.data.toFile
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.utils.DownloadResult
import com.ixnerex.commonandroid.utils.downloadFile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class MediaDownloadVm @Inject constructor(
    @ApplicationContext context: Context,
    private val filesManager: MediaFilesManager,
    private val okhttp: OkHttpClient,

    ) : AndroidViewModel(context.applicationContext as Application) {

    companion object {
        /**
         * Byte thresholds for reusing a cached file. A cached file must be strictly larger than
         * the threshold, so a 100,000-byte image is fetched again.
         */
        private const val MIN_IMAGE_SIZE = 128_000L
        private const val MIN_VIDEO_SIZE = 512_000L
    }

    suspend fun downloadMediaUri(uri: Uri, video: Boolean): Uri {
        val cacheFile = if (video)
            filesManager.getFileForVideo(uri.toString())
        else
            filesManager.getFileForImage(uri.toString())

        // Reuse the cached copy only when it is large enough
        if (cacheFile.exists() && cacheFile.length() > (if (video) MIN_VIDEO_SIZE else MIN_IMAGE_SIZE)) return Uri.fromFile(cacheFile)

        // The copy runs on the IO dispatcher. If the resolver returns no stream, nothing is
        // written, but the cache file's URI is still returned.
        withContext(Dispatchers.IO) {
            getApplication<Application>().contentResolver.openInputStream(uri)?.let { inp ->
                inp.toFile(cacheFile)
                inp.close()
            }
        }
        return Uri.fromFile(cacheFile)
    }


    fun downloadVideo(url: String): Flow<Resource<Uri>> {
        val file = filesManager.getFileForVideo(url)
        // A cache hit becomes a one-item flow with a single success value and no loading states.
        return if (file.exists() && file.length() > MIN_VIDEO_SIZE) return flow {
            emit(
                Resource.success(
                    Uri.fromFile(file)
                )
            )
        }
        else downloadMediaFile(url, file)
    }

    fun downloadImage(url: String): Flow<Resource<Uri>> {
        val file = filesManager.getFileForImage(url)
        return if (file.exists() && file.length() > MIN_IMAGE_SIZE) flow {
            emit(
                Resource.success(
                    Uri.fromFile(file)
                )
            )
        }
        else downloadMediaFile(url, file)
    }

    private fun downloadMediaFile(url: String, dst: File): Flow<Resource<Uri>> {
        // Capacity 1 with DROP_OLDEST means send never suspends. A slow collector sees only the
        // latest state, so some progress values can be skipped.
        val outputFlow = Channel<Resource<Uri>>(1, BufferOverflow.DROP_OLDEST)
        // The download runs in viewModelScope, so it starts whether or not the flow is collected
        // and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The download writes to a temporary file and touches dst only on success, so a
                // failed download leaves any earlier dst unchanged.
                val tmp = filesManager.getTmpFileForLoading(url)
                okhttp.downloadFile(tmp, url).collect {
                    withContext(Dispatchers.Main) {
                        // Progress is divided by 100 for Resource.loading, so a reported progress
                        // of 45 becomes 0.45.
                        when (it) {
                            is DownloadResult.Success -> {
                                tmp.copyTo(dst, overwrite = true)
                                tmp.delete()
                                outputFlow.send(Resource.success(Uri.fromFile(dst)))
                            }

                            is DownloadResult.Progress -> outputFlow.send(
                                Resource.loading(
                                    it.progress / 100f
                                )
                            )

                            is DownloadResult.Error -> {
                                tmp.delete()
                                outputFlow.send(Resource.error(it.message, null))
                            }
                        }
                    }
                }

            }
        }
        // receiveAsFlow lets several collectors share the one channel, and each value goes to only
        // one of them.
        return outputFlow.receiveAsFlow()
    }
}

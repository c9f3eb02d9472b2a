/*
 * Folds one item's download status into a batch of count items. A success stores the cached Uri in
 * mpi, and progress counts finished items as a share of count.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status
import kotlin.jvm.internal.Ref

internal suspend fun updateDownloadingResource(
    resource: Resource<Uri>,
    mediaResource: MediaResource,
    mpi: Ref.ObjectRef<MediaResource>,
    totalProgress: Ref.FloatRef,
    count: Int,
    progress: MutableState<Float>
) {
    when (resource.status) {
        Status.SUCCESS -> {
            // Input that is not a WebResource throws ClassCastException, and missing data becomes
            // Uri.EMPTY.
            mpi.element = if ((mediaResource as MediaResource.WebResource).isVideo) {
                MediaResource.CachedVideoUri(resource.data ?: Uri.EMPTY)
            } else {
                MediaResource.BackgroundUri(resource.data ?: Uri.EMPTY)
            }
            totalProgress.element += 1f / count.toFloat()
        }

        Status.ERROR -> {
            totalProgress.element += 1f / count.toFloat()
        }

        Status.LOADING -> {
            // Only LOADING writes progress. With count 4, two finished items (0.5) and 0.4 on the
            // current one give 0.5 + 0.1 = 0.6.
            progress.value =
                totalProgress.element + (resource.progress ?: 0f) / count.toFloat()
        }

        else -> {}
    }
}

/*
 * Forwards only non-final statuses downstream, returning true when it emitted and false on SUCCESS
 * or ERROR so the caller handles those itself.
 */
package com.garlero.choosemedia.ui

import android.net.Uri
import com.ixnerex.commonandroid.core.Resource
import com.ixnerex.commonandroid.core.Status
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Uri>>.emitPendingResource(
    resource: Resource<Uri>
): Boolean = when (resource.status) {
    Status.SUCCESS, Status.ERROR -> false
    else -> {
        emit(resource)
        true
    }
}

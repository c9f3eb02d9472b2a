/*
 * Pairs a photo's Uri with an optional, nullable bucket id.
 */
package com.ixnerex.commonandroid

import android.net.Uri

data class PhotoModel(val path: Uri, val bucket: Long?)

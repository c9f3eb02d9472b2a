/*
 * Data holder for an optional ExoPlayer data source factory.
 */
package com.ixnerex.commonandroid.ui.components

import com.google.android.exoplayer2.upstream.DataSource

data class DataSourceFactory(val factory: DataSource.Factory?)

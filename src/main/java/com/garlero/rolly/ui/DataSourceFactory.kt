/*
 * Holds an optional ExoPlayer DataSource.Factory in a data class.
 */
package com.garlero.rolly.ui

import com.google.android.exoplayer2.upstream.DataSource

data class DataSourceFactory(val factory : DataSource.Factory? )

/*
 * A private provider that always yields null as its factory.
 */
package com.ixnerex.commonandroid.ui.components

private val LocalDataSourceFactoryProvider: () -> DataSourceFactory? = { null }

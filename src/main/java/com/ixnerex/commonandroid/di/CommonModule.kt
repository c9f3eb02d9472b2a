/*
 * Supplies one app-wide ProjectNumberProvider for Hilt injection, built as a
 * ProjectNumberProviderImpl around the application context so it is not tied to any activity's
 * lifetime.
 */
package com.ixnerex.commonandroid.di

import android.content.Context
import com.ixnerex.commonandroid.content.ProjectNumberProvider
import com.ixnerex.commonandroid.content.ProjectNumberProviderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class CommonModule {

    @Provides
    @Singleton
    fun getProjectCounterProvider(
        @ApplicationContext context: Context,
    ): ProjectNumberProvider {
        return ProjectNumberProviderImpl(context)
    }
}

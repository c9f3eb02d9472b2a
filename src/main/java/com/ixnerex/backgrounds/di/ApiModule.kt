/*
 * Supplies BackgroundApi to Dagger; having no scope, each injection builds a new Retrofit and
 * generates a fresh implementation.
 */
package com.ixnerex.backgrounds.di

import com.ixnerex.backgrounds.data.api.BackgroundApi
import com.ixnerex.backgrounds.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides

@Module
class ApiModule {
    @Provides
    fun getBackgroundApi(): BackgroundApi {
        return RetrofitBuilder().getRetrofit().create(BackgroundApi::class.java)
    }
}

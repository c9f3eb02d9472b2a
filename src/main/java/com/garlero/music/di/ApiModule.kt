/*
 * Dagger bindings that build two Retrofit API clients through RetrofitBuilder. Both get the same
 * AppleApiTokenProvider, and only the RetrofitType decides which backend each one targets.
 */
package com.garlero.music.di

import com.garlero.music.data.api.AppleApi
import com.garlero.music.data.api.AppleApiTokenProvider
import com.garlero.music.data.api.RetrofitBuilder
import com.garlero.music.data.api.RetrofitType
import com.garlero.music.data.api.IxnerexMusicApi
import dagger.Module
import dagger.Provides

@Module
class ApiModule {

    /**
     * There is no scope annotation, so each injection builds a new RetrofitBuilder and a new
     * client.
     */
    @Provides
    fun getBackgroundApi(appleApiTokenProvider: AppleApiTokenProvider) : IxnerexMusicApi {
        return RetrofitBuilder().getRetrofit(RetrofitType.SIDLY_CONTENT, appleApiTokenProvider)
            .create(IxnerexMusicApi::class.java)
    }

    @Provides
    fun getAppleApi(appleApiTokenProvider: AppleApiTokenProvider) : AppleApi {
        return RetrofitBuilder().getRetrofit(RetrofitType.APPLE_CONTENT, appleApiTokenProvider)
            .create(AppleApi::class.java)
    }
}

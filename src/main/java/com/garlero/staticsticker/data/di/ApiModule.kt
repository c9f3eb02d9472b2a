/*
 * Provides the Retrofit-backed StickerApi; being unscoped, each injection builds a new
 * RetrofitBuilder.
 */
package com.garlero.staticsticker.data.di

import com.garlero.staticsticker.data.api.RetrofitBuilder
import com.garlero.staticsticker.data.api.StickerApi

import dagger.Module
import dagger.Provides

@Module
class ApiModule {

    @Provides
    fun getStickersApi(): StickerApi = RetrofitBuilder().retrofit.create(StickerApi::class.java)
}

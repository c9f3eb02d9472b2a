/*
 * Supplies the network objects for injection: each API interface is generated by Retrofit for its
 * own base address and key, and an OkHttp client gets fixed timeouts. None of these providers is
 * scoped, so Dagger runs them again on every injection.
 */
package com.ixnerex.fontly.data.di

import com.ixnerex.commonandroid.utils.contentServer
import com.ixnerex.fontly.data.api.ColorsApi
import com.ixnerex.fontly.data.api.FontsApi
import com.ixnerex.fontly.data.api.RetrofitBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

@Module
class ApiModule {

    @Provides
    fun getFontsApi(): FontsApi {
        return RetrofitBuilder()
            .getRetrofit(contentServer("https://fonts-api.example/"), "YOUR_FONTS_API_KEY")
            .create(FontsApi::class.java)
    }

    @Provides
    fun getColorsApi(): ColorsApi {
        return RetrofitBuilder()
            .getRetrofit(contentServer("https://colors-api.example/"), "YOUR_COLORS_API_KEY")
            .create(ColorsApi::class.java)
    }

    @Provides
    fun getOkHttp(): OkHttpClient {
        // Zero idle connections means no connection is kept for reuse, and failed connections are
        // not retried by OkHttp.
        return OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
            .build()
    }
}
